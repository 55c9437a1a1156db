/*
 * Walks the user from vehicle category to brand, series and model inside a single container. Each
 * step replaces the previous fragment and goes on the back stack. Each selection asks the shared
 * view model to load the next list, and choosing a model opens a confirm dialog. Confirming either
 * forwards the chosen vehicle to the change screen and closes, or submits an update. In the submit
 * case the activity closes only after the view model's saveSuccess reports true.
 */
package net.cyvolin.vehicle.brandmodel;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.vehicle.R;
import net.cyvolin.vehicle.brandmodel.ui.BrandListFragment;
import net.cyvolin.vehicle.brandmodel.ui.ModelListFragment;
import net.cyvolin.vehicle.brandmodel.ui.SeriesListFragment;
import net.cyvolin.vehicle.brandmodel.ui.VehicleCategoryFragment;
import net.cyvolin.vehicle.databinding.VehicleActivityBrandSeriesModelBinding;

/**
 * 车辆品牌、车系、车型选择界面
 */
@Route(path = "/brandmodel/VehicleBrandSeriesModelMainActivity")
public class VehicleBrandSeriesModelMainActivity extends BaseMvvmActivity<VehicleActivityBrandSeriesModelBinding, VehicleBrandSeriesModelMainViewModel> implements VehicleCategoryFragment.OnCarCategoryClickListener,
        BrandListFragment.OnBrandItemClickListener,
        SeriesListFragment.OnSeriesItemClickListener,
        ModelListFragment.OnModelItemClickListener,
        ConfirmDialogFragment.OnConfirmDialogListener{

    @Autowired(name = "vehicleInfo")
    public VehicleInfo vehicleInfo;

    @Autowired(name = "isChange")
    public boolean isChange;
    public FragmentManager fragmentManager;

    @Override
    public void processIntent(Intent intent) {
        // Fills the @Autowired fields from the launch intent. initData passes vehicleInfo to the
        // view model, so it depends on this injection having already run.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        viewModel.setVehicleInfo(vehicleInfo);
    }

    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {
        super.initDataFromBundle(savedInstanceState);
        // replaceFragment and onBackPressed both use fragmentManager, so they need this assignment
        // first. The category fragment is added only on a fresh start, because on recreation the
        // FragmentManager restores the existing back stack and adding it again would duplicate the
        // entry.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            replaceFragment(VehicleCategoryFragment.newInstance(), "VehicleCategoryFragment");
        }
    }

    @Override
    public void onTitleChanged(String title) {
        onTitleChanged(title, 0);
    }

    @Override
    public void initContent() {
        viewModel.getSaveSuccess().observe(this, this::finishIfTrue);
    }

    private void finishIfTrue(Boolean finish) {
        // The LiveData value is unboxed, so a null posted to saveSuccess throws a
        // NullPointerException.
        if (finish) {
            finish();
        }
    }

    @Override
    public void onCategoryFirstClick() {
        // Each category callback passes a fixed code to showBrandList. The mapping is not in click
        // order, for example first gives 4 and sixth gives 0.
        showBrandList(4);
    }

    @Override
    public void onCategorySecondClick() {
        showBrandList(6);

    }

    @Override
    public void onCategoryThirdClick() {
        showBrandList(5);

    }

    @Override
    public void onCategoryFourthClick() {
        showBrandList(2);

    }

    @Override
    public void onCategoryFifthClick() {
        showBrandList(3);

    }

    @Override
    public void onCategorySixthClick() {
        showBrandList(0);
    }

    @Override
    public void onCategorySeventhClick() {
        showBrandList(1);

    }

    @Override
    public void onBrandSelected(String brandName) {
        replaceFragment(SeriesListFragment.newInstance(), "SeriesListFragment");
        viewModel.loadSeries(brandName);
    }

    @Override
    public void onSeriesSelected(String seriesName) {
        replaceFragment(ModelListFragment.newInstance(), "ModelListFragment");
        viewModel.loadVersions(seriesName);
    }

    @Override
    public void onModelSelected() {
        ConfirmDialogFragment.newInstance("请您确认是否需要提交").show(
                getSupportFragmentManager(),
                "PersonSetConfirmDialog");
    }


    public void showBrandList(int categoryCode) {
        replaceFragment(BrandListFragment.newInstance(), "BrandListFragment");
        // Loading starts while the fragment transaction is still pending, because commit() is
        // asynchronous. The code is also stored in the view model for later steps.
        viewModel.loadBrands(categoryCode);
        viewModel.setCategoryCode(categoryCode);
    }

    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is added without a fragment tag. The tag argument only names the back-stack
        // entry.
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public void onCancel() {
        // 不进行任何操作
    }

    @Override
    public void onConfirm() {
        // In change mode, the selected vehicle goes to the change screen and this activity closes
        // at once. Otherwise it closes later, when the saveSuccess observer set up in initContent
        // receives true.
        if (isChange) {
            ARouter.getInstance().build("/old/VehicleChangeActivity")
                    .withParcelable("vehicle", viewModel.getVehicleInfo())
                    .navigation();
            finish();
        } else {
            viewModel.submitVehicleUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        // The first category transaction is itself on the back stack, so a count of 1 means only
        // the category list is showing. For example, after category, brand and series the count is
        // 3: two presses return to the category list, and the third leaves. finish() closes the
        // activity even if super.onBackPressed only popped that last entry.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
        } else {
            super.onBackPressed();
            finish();
        }
    }

}
