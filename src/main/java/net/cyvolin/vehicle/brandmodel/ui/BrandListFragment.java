/*
 * Shows the brand list, the first level of a brand, series and model picker, backed by a ViewModel
 * shared with the hosting activity. onAttach keeps the host as a click listener if it implements
 * the interface, and onActivityCreated fetches the ViewModel. initView builds the RecyclerView and
 * the letter index sidebar, and initData observes the brand array and feeds it to the adapter. A
 * click writes the brand name and code into the ViewModel, passes the code to the host, and
 * highlights the row. initData needs the adapter from initView and the ViewModel from
 * onActivityCreated, so both must exist before it runs.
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
import com.cyvolin.common.view.IndexSideBar;

import java.util.Arrays;

import net.cyvolin.api.vehicle.entity.VehicleBrand;
import net.cyvolin.base.BaseFragment;
import net.cyvolin.vehicle.brandmodel.VehicleBrandSeriesModelMainViewModel;
import net.cyvolin.vehicle.brandmodel.adapter.BrandAdapter;
import net.cyvolin.vehicle.databinding.VehicleFragmentBrandListBinding;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class BrandListFragment extends BaseFragment {
    private VehicleFragmentBrandListBinding binding;
    private VehicleBrandSeriesModelMainViewModel mViewModel;
    private LinearLayoutManager brandManager;
    private BrandAdapter brandAdapter;
    private OnBrandItemClickListener onBrandItemClick;
    /**
     * Last clicked row, or -1 for none. It lives on the fragment, not the view, so the highlight
     * can be restored when the view is rebuilt while this instance lives.
     */
    private int selectPos = -1;

    public static BrandListFragment newInstance() {
        return new BrandListFragment();
    }

    /**
     * No layout id is given; the view comes from the binding inflated in onCreateView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        mViewModel.getBrandList().observe(this, new Observer<VehicleBrand[]>() {
            // A null array reaches the adapter as null rather than being wrapped; otherwise
            // Arrays.asList wraps the array as a fixed-size list without copying it.
            @Override
            public void onChanged(VehicleBrand[] vehicleBrands) {
                //适配器更新数据
                brandAdapter.setList(vehicleBrands != null? Arrays.asList(vehicleBrands):null);
            }
        });
    }

    @Override
    public void initView(View root) {
        //1 点击事件
        brandManager = new LinearLayoutManager(getContext());
        // Kept in a field so the sidebar listener can scroll this same manager.
        binding.recyclerBrand.setLayoutManager(brandManager);
        brandAdapter = new BrandAdapter();
        binding.recyclerBrand.setAdapter(brandAdapter);
        // Restores the highlight from an earlier view of this fragment; -1 means nothing has been
        // picked yet.
        if (selectPos != -1)
           brandAdapter.setSelectedPosition(selectPos);

        //item点击
        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {


                //获取点击的品牌对象
                VehicleBrand vehicleBrand = (VehicleBrand) adapter.getItem(position);
                //mViewModel 设置brandname和brandcode
                mViewModel.setBrandInfo(vehicleBrand.getBrandname(),vehicleBrand.getBrandcode());
                // Without a host listener the pick is still stored in the ViewModel; only the host
                // is not told.
                if (onBrandItemClick != null)
                    onBrandItemClick.onBrandSelected(vehicleBrand.getBrandcode());
                brandAdapter.setSelectedPosition(position);
                // A full refresh, so the previously highlighted row is redrawn unhighlighted as
                // well.
                brandAdapter.notifyDataSetChanged();
                selectPos = position;

            }
        });

        //2 右侧提示的监听
        binding.indexSideBar.setTextView(binding.txtVehicleAvbsCenterLetter);
        binding.indexSideBar.setOnTouchingLetterChangedListener(new IndexSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
               // A negative position means no brand matches that letter, and the list stays where
               // it is. Otherwise, for example with position 12, row 12 is scrolled to the top
               // with no offset.
               int pos = brandAdapter.findPositionByLetter(letter);
               if (pos<0)
                   return;
               brandManager.scrollToPositionWithOffset(pos,0);
            }
        });



    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Both branches key the ViewModel to the activity, so every fragment of the picker gets
        // the same instance. It is assigned before super, so anything the base class runs from
        // there already has it.
        if (mContext != null && mContext instanceof AppCompatActivity)
            mViewModel = new ViewModelProvider((AppCompatActivity) mContext).get(VehicleBrandSeriesModelMainViewModel.class);
        else
            mViewModel = new ViewModelProvider(getActivity()).get(VehicleBrandSeriesModelMainViewModel.class);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Implemented by the host activity to receive the selected brand code and this screen's title.
     */
    public interface OnBrandItemClickListener {
        void onBrandSelected(String brandCode);

        void onTitleChanged(String title);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnBrandItemClickListener) {
            onBrandItemClick = (OnBrandItemClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is also stored in the base class's rootView field before it is returned.
        binding = VehicleFragmentBrandListBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onBrandItemClick != null) {
            // Resets the host's title each time this fragment resumes, including after coming back
            // from another screen.
            onBrandItemClick.onTitleChanged("车辆品牌");
        }
    }
}
