/*
 * Base screen for reading or editing a tour record, which splits the page into a map fragment and
 * a content fragment around a draggable view. onCreate inflates the shared layout, asks the
 * subclass for both fragments and registers this activity as the listener for two full-screen
 * checkboxes and for the layout's show and hide callbacks. Checkbox changes and the layout's
 * onShow and onHide move the drag and reference views by editing their RelativeLayout rules. Back
 * first unchecks an active full-screen checkbox before leaving the screen. isRecordValid checks a
 * record's points before publishing.
 */
package com.zalvodex.mobile.tourrecord;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.tourrecord.fragment.ContentMapFragment;
import com.zalvodex.mobile.tourrecord.widget.TourRecordLayout;
import com.zalvodex.mobile.utils.ToastUtils;

/**
 * 内容编辑、阅读页面的共同父类
 */
public abstract class TourRecordBaseContentActivity extends BaseNewActivity implements CompoundButton.OnCheckedChangeListener, TourRecordLayout.OnShowAndHideListener {

    // 内容全文查看按钮
    public CheckBox contentFullCheckBox;
    // 拖曳的View
    public View dragView;
    // 地图全屏查看
    public CheckBox mapFullCheckBox;
    // 基准视图
    public View referenceView;
    // 地图和内容Fragment使用的视图
    public View contentMapView, contentView;
    // 内容和地图Fragment是唯一的，在Activity这里持有Fragment的引用
    public Fragment contentFragment, mapFragment;

    /**
     * Root layout; onCreate registers this activity as its show and hide listener, so it can call
     * onShow and onHide directly.
     */
    public TourRecordLayout tourRecordLayout;

    /**
     * @return 创建阅读或编辑页面对应的内容Fragment
     */
    public abstract Fragment createContentFragment();

    /**
     * @return 创建阅读或编辑页面对应的地图Fragment
     */
    public abstract Fragment createMapFragment();

    /**
     * 判断当前发布内容是否合法
     */
    public boolean isRecordValid(TourRecord tourRecord) {
        // A null record, a null point list and an empty list are all rejected with the same toast.
        if (tourRecord == null || tourRecord.getPointinfo() == null || tourRecord.getPointinfo().size() <= 0) {
            ToastUtils.showToast("\u60a8\u8fd8\u672a\u6dfb\u52a0\u8db3\u8ff9\u70b9\uff0c\u4e0d\u80fd\u53d1\u5e03\u8def\u4e66");
            return false;
        }
        LocationInfo locationInfo;
        // Points are checked in order, and each point is checked for name, then visit time, then
        // content, so only the first problem is reported.
        for (int i = 0; i < tourRecord.getPointinfo().size(); i++) {
            locationInfo = tourRecord.getPointinfo().get(i);
            if (TextUtils.isEmpty(locationInfo.getName())) {
                // The message uses a 1-based index, so a missing name on the point at index 2
                // reports point 3.
                ToastUtils.showToast("\u8bf7\u586b\u5199" + (i + 1) + "\u53f7\u8db3\u8ff9\u70b9\u5730\u70b9\u540d\u79f0");
                return false;
            } else if (TextUtils.isEmpty(locationInfo.getVisittime())) {
                ToastUtils.showToast("\u8bf7\u9009\u62e9" + (i + 1) + "\u53f7\u8db3\u8ff9\u70b9\u6e38\u73a9\u65f6\u95f4");
                return false;
            } else if (TextUtils.isEmpty(locationInfo.getContent()) || locationInfo.getContent().length() < 10) {
                ToastUtils.showToast("\u8bf7\u7f16\u8f91" + (i + 1) + "\u53f7\u8db3\u8ff9\u70b9\u6e38\u73a9\u5185\u5bb9\uff0c\u4e0d\u5c11\u4e8e10\u4e2a\u5b57");
                return false;
            }
        }
        return true;
    }

    /**
     * Any subclass other than the two checked here leaves the checkbox visibility unchanged when
     * the record is non-null.
     */
    public void updateContentFullCheckBox(TourRecord tourRecord) {
        if (tourRecord == null) {
            //先给Checkbox设置不可用状态
            contentFullCheckBox.setVisibility(View.GONE);
        } else {
            if (this instanceof TourRecordContentActivity) {
                // 路书阅读必须是可见的
                contentFullCheckBox.setVisibility(View.VISIBLE);
            } else if (this instanceof TourRecordEditActivity) {
                // 路书编辑根据足迹个数确定是否可见
                if (tourRecord.getPointinfo() != null && tourRecord.getPointinfo().size() > 0) {
                    contentFullCheckBox.setVisibility(View.VISIBLE);
                } else {
                    contentFullCheckBox.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置内容Fragment和地图Fragment
     */
    public final void setFragments(@NonNull Fragment mapFragment, @NonNull Fragment contentFragment) {
        this.contentFragment = contentFragment;
        this.mapFragment = mapFragment;
        // Two separate transactions replace whatever sits in each container, so calling this again
        // swaps both fragments. The tags let them be found later by name, and the commits are
        // allowed to run after state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content_map, mapFragment, "TourRecordMapFragment")
                .commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, contentFragment, "TourRecordContentFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Pins the drag view to the top of its parent and hides the map full-screen checkbox. Runs
     * when the content checkbox is checked or when the layout calls onShow.
     */
    @Override
    public void onShow() {
        RelativeLayout.LayoutParams dragLayoutParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
        dragLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        dragView.setLayoutParams(dragLayoutParams);
        mapFullCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void onHide() {
        RelativeLayout.LayoutParams dragLayoutParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
        // Places the drag view back below the reference view, undoing onShow.
        dragLayoutParams.addRule(RelativeLayout.BELOW, R.id.view_reference);
        // removeRule exists only from API 17; on older versions, setting the rule's value to 0
        // clears it instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dragLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            dragLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        dragView.setLayoutParams(dragLayoutParams);
        mapFullCheckBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // setChecked(false) fires onCheckedChanged, so unchecking here also restores the layout.
        if (contentFullCheckBox != null && contentFullCheckBox.isChecked()) {
            // 内容全屏查看的状态下返回是取消全屏查看
            contentFullCheckBox.setChecked(false);
        } else if (mapFullCheckBox != null && mapFullCheckBox.isChecked()) {
            // 地图全屏查看的状态下返回是取消全屏查看
            mapFullCheckBox.setChecked(false);
        } else {
            // 否则执行默认操作
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.checkbox_contentFull) {
            // Records an analytics event on every toggle, whether checking or unchecking.
            MobclickAgent.onEvent(this, "5zjyalltext");
            if (isChecked) {
                onShow();
            } else {
                onHide();
            }
        } else if (id == R.id.checkbox_mapFull) {
            MobclickAgent.onEvent(this, "5zjyallmap");
            // 地图全屏操作
            if (isChecked) {
                //地图全屏
                RelativeLayout.LayoutParams referenceLayoutParams = (RelativeLayout.LayoutParams) referenceView.getLayoutParams();
                // Stretching the reference view to the parent bottom enlarges the map area,
                // because the drag view is laid out below it.
                referenceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                referenceView.setLayoutParams(referenceLayoutParams);
                // The map fragment is switched on both check and uncheck, and only when it is a
                // ContentMapFragment.
                if (mapFragment instanceof ContentMapFragment) {
                    ((ContentMapFragment) mapFragment).switchMapFragment();
                }
            } else {
                // 取消地图全屏
                RelativeLayout.LayoutParams referenceLayoutParams = (RelativeLayout.LayoutParams) referenceView.getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    referenceLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    referenceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                }
                referenceView.setLayoutParams(referenceLayoutParams);
                if (mapFragment instanceof ContentMapFragment) {
                    ((ContentMapFragment) mapFragment).switchMapFragment();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_record_base_content);
        tourRecordLayout = findViewById(R.id.tour_record_layout_root);
        contentMapView = findViewById(R.id.fragment_content_map);
        contentView = findViewById(R.id.fragment_content);
        dragView = findViewById(R.id.drag);
        referenceView = findViewById(R.id.view_reference);
        // The map factory runs before the content factory, and both run before the checkbox fields
        // are assigned, so those fields are still null inside the factories. Fragments are created
        // here on every onCreate, whether or not saved state exists.
        setFragments(createMapFragment(), createContentFragment());
        contentFullCheckBox = findViewById(R.id.checkbox_contentFull);
        mapFullCheckBox = findViewById(R.id.checkbox_mapFull);
        // Listeners are attached after the views are found, so onCheckedChanged never sees null
        // checkboxes.
        contentFullCheckBox.setOnCheckedChangeListener(this);
        mapFullCheckBox.setOnCheckedChangeListener(this);
        tourRecordLayout.setOnShowAndHideListener(this);
    }

    /**
     * Nothing is written to the bundle; onCreate rebuilds both fragments on every start.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不需要存储数据
    }
}
