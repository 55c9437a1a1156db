/*
 * Shows the series list of the picker, storing the picked series in the ViewModel shared with the
 * hosting activity and passing its code to the host. onAttach captures the host listener, and
 * onActivityCreated obtains the ViewModel. initView builds the RecyclerView with its adapter and
 * click handling, and initData observes the series array into the adapter. Unlike the brand and
 * model lists, it keeps no row highlight or remembered position.
 */
package net.cyvolin.vehicle.brandmodel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;

import net.cyvolin.api.vehicle.entity.VehicleSeries;
import net.cyvolin.base.BaseFragment;
import net.cyvolin.vehicle.brandmodel.VehicleBrandSeriesModelMainViewModel;
import net.cyvolin.vehicle.brandmodel.adapter.SeriesAdapter;
import net.cyvolin.vehicle.databinding.VehicleFragmentSeriesListBinding;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SeriesListFragment extends BaseFragment {
    private VehicleFragmentSeriesListBinding binding;
    private VehicleBrandSeriesModelMainViewModel mViewModel;
    private SeriesAdapter adapter;
    /**
     * Public, unlike the other lists' listener fields, so it can be assigned from outside as well
     * as in onAttach.
     */
    public OnSeriesItemClickListener onSeriesItemOnClick;


    public static SeriesListFragment newInstance() {
        return new SeriesListFragment();
    }

    /**
     * No layout id; the view comes from the binding in onCreateView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        mViewModel.getSeriesList().observe(this, new Observer<VehicleSeries[]>() {
            @Override
            public void onChanged(VehicleSeries[] vehicleSeries) {
                // A null array is passed on as null; otherwise Arrays.asList wraps it without
                // copying.
                adapter.setList(vehicleSeries != null ? Arrays.asList(vehicleSeries) : null);
            }
        });
    }

    @Override
    public void initView(View root) {
        //适配器
        binding.recyclerSeries.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SeriesAdapter();
        binding.recyclerSeries.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter parameter hides the field of the same name; it is the adapter this
                // listener was set on.
                VehicleSeries vehicleSeries = (VehicleSeries) adapter.getItem(position);
                // Stored first, so the ViewModel already holds the series code and name by the
                // time the host receives the code.
                mViewModel.setSeriesInfo(vehicleSeries.getSeriescode(), vehicleSeries.getSeriesname());
                // With no host listener the pick is only recorded in the ViewModel.
                if (onSeriesItemOnClick != null) {
                    onSeriesItemOnClick.onSeriesSelected(vehicleSeries.getSeriescode());

                }
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Scoped to the activity like the other lists, and assigned before super so the base
        // class's work can use it.
        if (mContext != null && mContext instanceof AppCompatActivity)
            mViewModel = new ViewModelProvider((AppCompatActivity) mContext).get(VehicleBrandSeriesModelMainViewModel.class);
        else
            mViewModel = new ViewModelProvider(getActivity()).get(VehicleBrandSeriesModelMainViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Implemented by the host activity to receive the picked series code and this screen's title.
     */
    public interface OnSeriesItemClickListener {
        void onTitleChanged(String title);

        void onSeriesSelected(String seriesCode);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnSeriesItemClickListener) {
            onSeriesItemOnClick = (OnSeriesItemClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = VehicleFragmentSeriesListBinding.inflate(getLayoutInflater());
        // The root is kept in the base class's rootView field as well as returned.
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes this screen's title to the host each time the fragment resumes.
        if (onSeriesItemOnClick != null) {
            onSeriesItemOnClick.onTitleChanged("车辆系列");
        }
    }
}
