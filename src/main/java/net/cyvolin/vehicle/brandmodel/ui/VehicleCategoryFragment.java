/*
 * Shows the fixed vehicle category choices at the start of the picker and forwards each tap to the
 * host activity. onAttach keeps the host if it implements the category listener, initView wires
 * one click handler to each category row, and onResume pushes this screen's title. The ViewModel
 * is fetched from the activity as in the list fragments, but no data is observed here. Each
 * handler does nothing when no host listener is attached.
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
import androidx.lifecycle.ViewModelProvider;

import net.cyvolin.base.BaseFragment;
import net.cyvolin.vehicle.brandmodel.VehicleBrandSeriesModelMainViewModel;
import net.cyvolin.vehicle.databinding.VehicleFragmentCategoryBinding;

public class VehicleCategoryFragment extends BaseFragment {
    private VehicleFragmentCategoryBinding binding;
    private VehicleBrandSeriesModelMainViewModel mViewModel;
    /**
     * Null unless the host implements the interface, which is why every click handler checks it.
     */
    private OnCarCategoryClickListener onCarCategoryClick;


    public static VehicleCategoryFragment newInstance() {
        return new VehicleCategoryFragment();
    }

    /**
     * No layout id; onCreateView inflates the binding instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Nothing is observed; the categories are fixed views in the layout.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView(View root) {
        // The callback numbers do not follow the row order. Car calls the seventh, truck the
        // fourth, bus the fifth, motorcycle the first, the Emotorcycle row the third, the
        // Ctvehicle row the second and other the sixth.
        binding.rlCategoryCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCarCategoryClick != null) {
                    onCarCategoryClick.onCategorySeventhClick();
                }
            }
        });
        binding.llCategoryTruck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCarCategoryClick != null) {
                    onCarCategoryClick.onCategoryFourthClick();
                }
            }
        });
        binding.llCategoryBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCarCategoryClick != null) {
                    onCarCategoryClick.onCategoryFifthClick();
                }
            }
        });
        // The motorcycle row maps to the first callback, even though it is wired fourth here.
        binding.llCategoryMotorcycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCarCategoryClick != null) {
                    onCarCategoryClick.onCategoryFirstClick();
                }
            }
        });
        binding.llCategoryEmotorcycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCarCategoryClick != null) {
                    onCarCategoryClick.onCategoryThirdClick();
                }
            }
        });
        binding.llCategoryCtvehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCarCategoryClick != null) {
                    onCarCategoryClick.onCategorySecondClick();
                }
            }
        });
        binding.llCategoryOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCarCategoryClick != null) {
                    onCarCategoryClick.onCategorySixthClick();
                }
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Here super runs before the ViewModel is assigned, the opposite order to the list
        // fragments; initView and initData in this class do not read it.
        super.onActivityCreated(savedInstanceState);
        if (mContext != null && mContext instanceof AppCompatActivity)
            mViewModel = new ViewModelProvider((AppCompatActivity) mContext).get(VehicleBrandSeriesModelMainViewModel.class);
        else
            mViewModel = new ViewModelProvider(getActivity()).get(VehicleBrandSeriesModelMainViewModel.class);
    }

    /**
     * Host interface with one numbered callback for each category row, plus the title callback;
     * the numbering is matched to rows only in initView.
     */
    public interface OnCarCategoryClickListener {
        void onCategoryFirstClick();

        void onCategorySecondClick();

        void onCategoryThirdClick();

        void onCategorySixthClick();

        void onCategoryFifthClick();

        void onCategoryFourthClick();

        void onTitleChanged(String title);
        /**
         * Called for the car row.
         */
        void onCategorySeventhClick();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves the listener null, and category taps are then ignored.
        if (context instanceof OnCarCategoryClickListener)
            onCarCategoryClick = (OnCarCategoryClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = VehicleFragmentCategoryBinding.inflate(getLayoutInflater());
        // The root is kept in the base class's rootView field as well as returned.
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onCarCategoryClick != null) {
            // Resets the host's title each time this fragment resumes, such as when returning to
            // it from a later list.
            onCarCategoryClick.onTitleChanged("车辆种类");
        }
    }
}
