/*
 * Shows tour records in two tabs, each a TourRecordListFragment, with an add button that leads to
 * creating a record only once the user has a nickname. On creation the tabs are built, and then
 * any cached unfinished edit is checked against the server's version so the user can resume or
 * drop it. The cache is released when the activity is destroyed. A type-0 TourRecordEvent marks
 * every created tab fragment for refresh, and the back key first closes the first tab's popups.
 */
package com.zalvodex.mobile.tourrecord;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourVersionResponse;
import com.zalvodex.mobile.event.TourRecordEvent;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.tourrecord.fragment.TourRecordListFragment;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.TourRecordApi;
import app.network.ApiResponseListener;
import app.storage.SessionManager;
import cache.TourRecordCache;

/**
 * 游记List
 */

public class TourRecordListActivity extends BaseNewActivity {
    /**
     * Each tab's fragment is added under its title as tag, so onBackPressed and onEvent find
     * fragments by tabTitles entries.
     */
    public FragmentTabHost tabHost;
    public ImageView addRecordButton;
    /**
     * Parallel to tabTitles by tab index; both arrays must keep the same length because initTabs
     * reads both with one index.
     */
    public int[] tabIconResIds = {R.drawable.tourrecord_recommandtab_bg, R.drawable.tourrecord_mytab_bg};
    public String[] tabTitles = {"精彩路书", "我的路书"};

    public static void launchNicknameEdit(TourRecordListActivity activity) {
        activity.startNicknameEdit();
    }

    /**
     * Without a cached tour id no request is made. Otherwise the server version for that id
     * decides between offering to resume and clearing the cache.
     */
    public final void checkTourVersion() {
        final String tourId = TourRecordCache.getCachedTourId(this);
        if (TextUtils.isEmpty(tourId)) {
            return;
        }
        TourRecordApi.getTourVersion(tourId, new ApiResponseListener<TourVersionResponse>(this) {
            @Override
            public void onDataReceived(int apiKey, TourVersionResponse data) {
                TourVersionResponse response = data;
                // An unfinished edit of the same version is offered for resuming; otherwise the cache is dropped
                if (response.version == TourRecordCache.getCachedVersion(TourRecordListActivity.this)) {
                    new LosDialogFragment.LosDialogFragmentBuilder()
                            .setContent(TextUtils.concat("上次您对路书\"", TourRecordCache.getCachedTourName(TourRecordListActivity.this),
                                    "\"", "的编辑尚未完成,是否继续编辑?").toString())
                            .setPositiveText("继续编辑").setNegativeText("放弃")
                            .setListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    // The cache is kept here so the edit screen can load from it.
                                    TourRecordEditActivity.startFromCache(TourRecordListActivity.this);
                                }

                                @Override
                                public void doNegativeClick() {
                                    TourRecordCache.clearCache(TourRecordListActivity.this);
                                }
                            }).build()
                            .show(getSupportFragmentManager(), "TourRecordCacheDialog");

                } else {
                    TourRecordCache.clearCache(TourRecordListActivity.this);
                }
            }
        }, this);
    }

    /**
     * Request code 7 is passed both as an extra and to startActivityForResult, though
     * onActivityResult does not check it.
     */
    public final void startNicknameEdit() {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("title", "昵称");
        intent.putExtra("content", "");
        intent.putExtra("editTextHint", "请输入昵称");
        intent.putExtra("requestCode", 7);
        startActivityForResult(intent, 7);
    }

    /**
     * 初始化TabHost
     */
    public final void initTabs() {

        // Measuring with UNSPECIFIED gives the button's natural width before layout, when its real
        // width is still 0 in onCreate.
        addRecordButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Tab 0 gets this as right padding and tab 1 as left padding, so a 60px button moves each
        // tab's content 30px from the middle.
        int startPaddingBase = addRecordButton.getMeasuredWidth()/2;

        // 6dp in pixels for the current density, e.g. 12px at density 2, used as top and bottom
        // padding of every tab.
        int paddingTopBase = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,getResources().getDisplayMetrics());

        for (int i = 0; i < tabTitles.length; i++) {

            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tourrecord_list_tab, null);

            // Only index 0 differs; any later tab would get the left-side padding.
            if (i == 0) {
                tabLayout.setPadding(0,paddingTopBase,startPaddingBase,paddingTopBase);
            }
            else{
                tabLayout.setPadding(startPaddingBase,paddingTopBase,0,paddingTopBase);
            }

            ((ImageView) tabLayout.findViewById(R.id.img_tab_bg)).setImageResource(tabIconResIds[i]);
            ((TextView) tabLayout.findViewById(R.id.txt_tab_title)).setText(tabTitles[i]);

            Bundle b = new Bundle();
            // Each fragment receives its tab index as "action", so one fragment class serves both
            // tabs.
            b.putInt("action",i);
            tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(tabLayout),
                    TourRecordListFragment.class, b);


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result with a non-empty "result" extra counts as success, whatever the
        // request code.
        if (resultCode != RESULT_OK || data == null || TextUtils.isEmpty(data.getStringExtra("result"))) {
            return;
        }
        ToastUtils.showToast("设置成功");
    }

    @Override
    public void onBackPressed(){
        // Only the first tab's fragment is checked; back on the other tab goes straight to the
        // default behaviour.
        TourRecordListFragment tourRecordListFragment = (TourRecordListFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[0]);
        if(tourRecordListFragment.isVisible()) {
            // If the classification or filter popup is open, back hides it and the activity stays
            // open.
            if(tourRecordListFragment.isClassificationShow || tourRecordListFragment.isFilterShow){
                tourRecordListFragment.hideDummyPopup();
                return;
            }
        }
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rour_record_list);
        // layout_appbar comes from BaseNewActivity; it is emptied because this layout has its own
        // back button.
        layout_appbar.removeAllViews();

        findViewById(R.id.btn_tour_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addRecordButton = findViewById(R.id.img_add_tourrecord);

        tabHost = findViewById(R.id.tabhost_tourrecord);
        // setup must come before initTabs, since addTab needs the fragment manager and the
        // R.id.layout_content container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.layout_content);
        tabHost.getTabWidget()
                .setDividerDrawable(null);

        addRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating a tour record requires a nickname
                if (TextUtils.isEmpty(SessionManager.getInstance().getUser().getNickname())) {
                    new LosDialogFragment.LosDialogFragmentBuilder()
                            .setContent("创建路书需要先设置昵称,是否现在就去？")
                            .setPositiveText("现在就去").setNegativeText("取消")
                            .setListener(new LosDialogFragment.DialogListener() {
                                @Override
                                public void doPositiveClick() {
                                    launchNicknameEdit(TourRecordListActivity.this);
                                }

                                @Override
                                public void doNegativeClick() {

                                }
                            }).build()
                            .show(getSupportFragmentManager(), "dialog");
                } else {
                    startActivity(new Intent(TourRecordListActivity.this, TourRecordCreateActivity.class));
                }
            }
        });
        // initTabs runs after addRecordButton is assigned because it measures that button.
        initTabs();
        checkTourVersion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, passing this activity to the cache release.
        TourRecordCache.release(this);
    }


    @SuppressWarnings("unused")
    public void onEvent(TourRecordEvent event) {
        if (event != null) {
            int type = event.getType();
            // Only type 0 is handled; other types are ignored.
            switch (type) {
                case 0:
                    for (int i = 0; i < tabTitles.length; i++) {
                        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(tabTitles[i]);
                        // Tabs whose fragment has not been created yet give null and are skipped;
                        // the rest refresh through their own setRefresh handling.
                        if (mFragment !=null && mFragment instanceof TourRecordListFragment) {
                            ((TourRecordListFragment)mFragment).setRefresh(true);
                        }
                    }
                    break;
            }
        }
    }

}
