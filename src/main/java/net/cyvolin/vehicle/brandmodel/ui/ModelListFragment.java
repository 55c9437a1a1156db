/*
 * Shows the model list of the picker and records the chosen model in the ViewModel shared with the
 * hosting activity. The host is captured as a listener in onAttach and the ViewModel in
 * onActivityCreated. initView sets up the RecyclerView and its adapter, and initData observes the
 * version array and hands it to the adapter. A click always stores the version code and name; only
 * when a host listener exists does it also notify the host and highlight the row.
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

import net.cyvolin.api.vehicle.entity.VehicleVersion;
import net.cyvolin.base.BaseFragment;
import net.cyvolin.vehicle.brandmodel.VehicleBrandSeriesModelMainViewModel;
import net.cyvolin.vehicle.brandmodel.adapter.ModelAdapter;
import net.cyvolin.vehicle.databinding.VehicleFragmentModelListBinding;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ModelListFragment extends BaseFragment {
    private VehicleFragmentModelListBinding binding;
    private VehicleBrandSeriesModelMainViewModel mViewModel;
    private  ModelAdapter modelAdapter;
    private OnModelItemClickListener onModelItemClick;
    /**
     * Last clicked row, or -1. It outlives the view, so initView can restore the highlight.
     */
    private int selectPos = -1;


    public static ModelListFragment newInstance() {
        return new ModelListFragment();
    }

    /**
     * No layout id; onCreateView inflates the binding itself.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        mViewModel.getVersionList().observe(this, new Observer<VehicleVersion[]>() {
            // A null array is passed on as null; otherwise the array is wrapped without copying.
            @Override
            public void onChanged(VehicleVersion[] vehicleVersions) {
                modelAdapter.setList(vehicleVersions != null ?Arrays.asList(vehicleVersions):null);
            }
        });
    }

    @Override
    public void initView(View root) {
        //设置适配器
        binding.recyclerModel.setLayoutManager(new LinearLayoutManager(getActivity()));
         modelAdapter = new ModelAdapter();
        // The selection is set on the adapter before it is attached, restoring the earlier pick
        // after the view is rebuilt.
        if (selectPos!=-1)
            modelAdapter.setSelectedPosition(selectPos);
        binding.recyclerModel.setAdapter(modelAdapter);

        //设置监听
        modelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                VehicleVersion vehicleVersion = (VehicleVersion) adapter.getItem(position);
                // The code comes first and the name second here, the reverse of setBrandInfo's
                // name-then-code order.
                mViewModel.setModelInfo(vehicleVersion.getVersioncode(),vehicleVersion.getVersionname());
                // The highlight and the remembered position change only when a host listener is
                // attached; the ViewModel above is updated either way.
                if (onModelItemClick !=null){
                    onModelItemClick.onModelSelected();
                    modelAdapter.setSelectedPosition(position);
                    // A full refresh, so the old highlighted row is redrawn too.
                    modelAdapter.notifyDataSetChanged();
                    selectPos = position;
                }


            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Keyed to the activity, so this fragment shares one ViewModel instance with the brand and
        // series lists. It is set before super so the base class's work already sees it.
        if (mContext != null && mContext instanceof AppCompatActivity)
            mViewModel = new ViewModelProvider((AppCompatActivity) mContext).get(VehicleBrandSeriesModelMainViewModel.class);
        else
            mViewModel = new ViewModelProvider(getActivity()).get(VehicleBrandSeriesModelMainViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Host callbacks. onModelSelected carries no data; the chosen code and name are held only in
     * the ViewModel.
     */
    public interface OnModelItemClickListener {
        void onTitleChanged(String title);
        void onModelSelected();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnModelItemClickListener)
            onModelItemClick = (OnModelItemClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = VehicleFragmentModelListBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onModelItemClick != null) {
            // Resets the host's title each time this fragment resumes.
            onModelItemClick.onTitleChanged("车辆型号");
        }
    }


}
