/*
 * Compares the user's vehicle with other vehicles on one selectable index. onCreate binds the
 * views and reads the starting key and title from the intent, then calls loadItems. loadItems
 * fetches the selectable indexes, settles on a key and calls loadComparison, which fetches the
 * comparison for that key. bindDetail fills the user's vehicle header and chart, then
 * bindDetailFragments builds one pager page per compared vehicle, with dots and arrows kept in
 * step through currentPage. The grid from getSourceView shares items and selectedKey with these
 * loaders and reloads the comparison when a cell is tapped.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.IndexContrastResponse;
import com.zalvodex.mobile.api.response.WOCIndexDetail;
import com.zalvodex.mobile.api.response.WOCItemResponse;
import com.zalvodex.mobile.bases.BaseTitleSelectorCustomContentActivity;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.vehiclehealth.entity.WOCItem;
import com.zalvodex.mobile.view.VehicleHealthLineChart;

import vehicle.CarLogo;

import java.util.ArrayList;

import api.IndexApi;
import app.network.ApiResponseListener;
import app.support.GlideHelper;

/**
 * 车况对比页面
 */
@Route(path = "/old/ConditionComparsonActivity")
public class ConditionComparsonActivity extends BaseTitleSelectorCustomContentActivity {

    public ImageView vehicleLogoView;
    public TextView plateNumberView;
    public TextView dataTimeView;
    public TextView infoView;
    public VehicleHealthLineChart chart;
    public ViewPager viewPager;
    public ImageView previousButton;
    public ImageView nextButton;
    public LinearLayout dotsLayout;
    public RelativeLayout controllerLayout;

    /**
     * Holds the selectable indexes. loadItems fills it, and both the selector grid and
     * getItemCount2 read it; grid positions index straight into this list.
     */
    public ArrayList<WOCItem> items = new ArrayList<>();
    /**
     * Key of the index being compared. It comes from the intent, from the first loaded item or
     * from a grid tap, and is sent with every comparison request.
     */
    public String selectedKey;
    /**
     * Taken from the user's vehicle data in bindDetail and passed to every comparison page.
     */
    public String seriesName;
    /**
     * Number of pages last bound; it is 1 when no compared vehicles came back.
     */
    public int fragmentCount;
    public ComparisonPagerAdapter pagerAdapter;
    // 底部小圆点图片
    public ImageView[] dots;
    /**
     * Last page the user selected. It is kept across reloads so createDots can highlight the same
     * dot if that dot still exists.
     */
    public int currentPage = 0;

    // 底部小圆点
    public final ViewGroup.LayoutParams dotLayoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Opens the page with the index key and title, which onCreate reads back under the extras
     * "key" and "name".
     */
    public static void start(@NonNull Context context, String key, String name) {
        Intent intent = new Intent(context, ConditionComparsonActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Reports the size of the same list that the grid adapter shows.
     */
    @Override
    public int getItemCount2() {
        return items.size();
    }

    @Override
    public View getSourceView() {
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.layout_recycler, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_source);
        mRecyclerView.setPadding(ScreenUtils2.dip2px(16), ScreenUtils2.dip2px(12),
                ScreenUtils2.dip2px(16), ScreenUtils2.dip2px(2));
        // Uses three columns; GridSpacingDecoration assumes the same count when it finds the first
        // column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = new GridSpacingDecoration(
                ScreenUtils2.dip2px(10), ScreenUtils2.dip2px(10));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(new TitleSelectorAdapter());
        return view;
    }

    @Override
    public boolean isSpinnerEnabled() {
        return true;
    }

    /**
     * Builds one page per compared vehicle. With exactly one vehicle the previous/next controls
     * are hidden. With a null or empty array, a single page with no detail is shown and the
     * controls are hidden. The pager adapter is created on the first call and reused afterwards,
     * with only its fragment list replaced.
     */
    private void bindDetailFragments(WOCIndexDetail[] detail) {
        ArrayList<ConditionComparsonFragment> fragments = new ArrayList<>();
        if (detail != null && detail.length != 0) {
            if (detail.length == 1) {
                controllerLayout.setVisibility(View.GONE);
            } else {
                controllerLayout.setVisibility(View.VISIBLE);
            }
            fragmentCount = detail.length;
            createDots(detail.length);
            for (int i = 0; i < fragmentCount; i++)
                fragments.add(ConditionComparsonFragment.newInstance(detail[i], seriesName));
        } else {
            controllerLayout.setVisibility(View.GONE);
            fragmentCount = 1;
            fragments.add(ConditionComparsonFragment.newInstance(null, seriesName));
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ComparisonPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setFragments(fragments);
    }

    private void bindDetail(WOCIndexDetail detail) {
        // Cleared first, so a response without data leaves no name from an earlier key for the
        // pages built next.
        seriesName = null;
        // With no vehicle data, every header field falls back to a dash placeholder and the chart
        // is emptied.
        if (detail == null) {
            vehicleLogoView.setImageResource(R.drawable.res_pic_car_empty);
            plateNumberView.setText("--");
            dataTimeView.setText("(--)");
            infoView.setText("--");
            chart.clearValues();
            return;
        }
        GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(detail.logocode))
                .placeholder(R.drawable.res_pic_car_empty)
                .error(R.drawable.res_pic_car_empty)
                .dontTransform().into(vehicleLogoView);
        plateNumberView.setText(detail.plateno);
        if (detail.data != null) {
            seriesName = detail.data.name;
            // With values, the chart draws the series; without them it is cleared but still titled
            // with the index name.
            if (detail.data.valueset != null) {
                chart.setIndexData(detail.data);
            } else {
                chart.clearValues();
                chart.setTitle(detail.data.name);
            }
            dataTimeView.setText("(" +
                    TimeUtils.formatDotDate(detail.data.starttime) +
                    " - " +
                    TimeUtils.formatDotDate(detail.data.endtime) +
                    ")");
        } else {
            chart.clearValues();
            dataTimeView.setText("(--)");
        }
        infoView.setText(detail.versionname);
    }

    /**
     * Requests the comparison for selectedKey. The load code passes through to the listener: 1 is
     * used after the item list loads and 2 after a grid tap. Only codes other than 1 open and
     * close the blocking progress dialog here.
     */
    public void loadComparison(final int load) {
        IndexApi.loadIndexContrast(load, selectedKey, -1, new ApiResponseListener<IndexContrastResponse>(this) {

            @Override
            public void stopLoadingDelayed(int load) {
                super.stopLoadingDelayed(load);
                if (load != 1) {
                    ProgressDialogUtils.dismissProgress();
                }
            }

            @Override
            public void showLoading(int load) {
                super.showLoading(load);
                if (load != 1) {
                    ProgressDialogUtils.showProgress(ConditionComparsonActivity.this);
                }
            }

            @Override
            public void onRefresh(int load) {
                // A retry repeats the request with the same load code.
                loadComparison(load);
            }

            @Override
            public void onDataReceived(int load, IndexContrastResponse data) {
                LogUtils.log("ConditionComparsonActivity", "vehicle comparison data:" + data.toString());
                // bindDetail runs first because it sets seriesName, which bindDetailFragments then
                // hands to each page.
                bindDetail(data.ownwoc);
                bindDetailFragments(data.contrastwoc);
            }

        }, this);
    }

    /**
     * Fetches the selectable indexes, then starts the first comparison with load code 1.
     */
    private void loadItems() {
        IndexApi.loadWocItems(new ApiResponseListener<WOCItemResponse>(ConditionComparsonActivity.this, this) {
            @Override
            public void onRefresh(int load) {
                loadItems();
            }

            @Override
            public void onDataReceived(int load, WOCItemResponse data) {
                // A response without a list keeps the items already held.
                if (data.data != null) {
                    items.clear();
                    items.addAll(data.data);
                }
                // With no key, the first item becomes the selection. Otherwise the item matching
                // the key is shown; if none matches, no selection is shown, but the comparison
                // still loads with that key.
                if (TextUtils.isEmpty(selectedKey) && items != null && items.size() > 0) {
                    WOCItem item = items.get(0);
                    selectedKey = item.key;
                    showSelectedItem(new BaseSelectorItemBean(item.key, item.name, null));
                } else if (items != null) {
                    for (WOCItem item : items) {
                        if (item.key.equals(selectedKey)) {
                            showSelectedItem(new BaseSelectorItemBean(item.key, item.name, null));
                        }
                    }
                }
                updateArrow();
                loadComparison(1);
            }
        }, this);
    }

    /**
     * Rebuilds the dots from scratch with all of them disabled, then enables the dot for
     * currentPage if it exists, or else the first dot. With currentPage 3 and two dots, dot 0 is
     * enabled.
     */
    private void createDots(int dotCount) {
        dots = new ImageView[dotCount];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(dotLayoutParams);
            imageView.setImageResource(R.drawable.selector_condition_comparison_dot);
            imageView.setEnabled(false);
            // Padding is given in raw pixels, not dp.
            imageView.setPadding(10, 5, 10, 5);
            dots[i] = imageView;
            dots[i].setTag(i);
            dotsLayout.addView(imageView);
        }
        if (dots.length > 0 && dots.length > currentPage)
            dots[currentPage].setEnabled(true);
        else
            if (dots.length > 0)
            dots[0].setEnabled(true);
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so that a later reload can restore the highlight in createDots.
                currentPage = position;
                setActiveDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setActiveDot(int position) {
        // Ignores negative or too-large positions, and dots that are null (as after onDestroy).
        if (position < 0 || dots == null || position > dots.length - 1) {
            return;
        }
        // Exactly one dot ends up enabled, the one at position.
        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                dots[i].setEnabled(true);
            } else {
                dots[i].setEnabled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_condition_comparison);
        vehicleLogoView = findViewById(R.id.imv_acc_vehicle_logo);
        plateNumberView = findViewById(R.id.txt_acc_vehicle_plate_number);
        dataTimeView = findViewById(R.id.txt_acc_data_time);
        infoView = findViewById(R.id.txt_acc_vehicle_info);
        chart = findViewById(R.id.vhlc_acc_chart);
        viewPager = findViewById(R.id.vip_acc_others);
        previousButton = findViewById(R.id.imv_acc_previous_fragment);
        nextButton = findViewById(R.id.imv_acc_next_fragment);
        dotsLayout = findViewById(R.id.lil_acc_dots);
        controllerLayout = findViewById(R.id.rel_acc_controller);
        // The arrows step the pager by one page; the page change then reaches the dots through the
        // listener registered below.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        // Registered once here; later swaps of the fragment list keep the same listener.
        setupPageListener();
        // An empty key here lets loadItems pick the first item.
        selectedKey = getIntent().getStringExtra("key");
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            setToolbarTitle(name);
        }

        loadItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that setActiveDot returns early if it is called after destruction.
        dots = null;
    }

    /**
     * Pages the comparison fragments and replaces them all on each reload.
     */
    public class ComparisonPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<ConditionComparsonFragment> fragments;
        public FragmentManager fragmentManager;

        public ComparisonPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        /**
         * Before the list is swapped, the old fragments are removed from the fragment manager and
         * the removal is executed at once. FragmentPagerAdapter finds existing fragments by
         * position, so fragments left in place would be shown again instead of the new ones.
         */
        public void setFragments(ArrayList<ConditionComparsonFragment> fragments) {
            if (this.fragments != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fragmentManager.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            ConditionComparsonFragment f = fragments.get(position);
            if (f != null) {
                return f;
            }

            return null;
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
         * the full list replacement needs.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    public class TitleSelectorAdapter extends RecyclerView.Adapter<TitleSelectorAdapter.TitleSelectorViewHolder> {
        public class TitleSelectorViewHolder extends RecyclerView.ViewHolder {
            public TitleSelectorViewHolder(View itemView) {
                super(itemView);
            }
        }


        /**
         * Each cell is a plain TextView, 40dp high with up to two lines, styled as unselected;
         * onBindViewHolder then sets the real style.
         */
        @Override
        public ConditionComparsonActivity.TitleSelectorAdapter.TitleSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(ConditionComparsonActivity.this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dip2px(40));
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(R.drawable.button_gray_normal);
            textView.setTextColor(ContextCompat.getColor(ConditionComparsonActivity.this.getApplicationContext(),
                    R.color.txt_color_black));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setMaxLines(2);
            return new TitleSelectorViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(ConditionComparsonActivity.TitleSelectorAdapter.TitleSelectorViewHolder holder,
                                     int position) {
            final WOCItem wocItem = items.get(position);
            ((TextView) holder.itemView).setText(wocItem.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap updates the key, repaints all cells so the highlight moves, shows the
                    // choice in the title selector and reloads with load code 2, which shows the
                    // progress dialog.
                    selectedKey = wocItem.key;
                    notifyDataSetChanged();
                    showSelectedItem(new BaseSelectorItemBean(wocItem.key, wocItem.name, null));
                    loadComparison(2);
                }
            });

            // The cell whose key equals selectedKey is blue with white text. Every other cell is
            // reset to gray with black text, so a recycled cell loses any old highlight.
            if (wocItem.key.equals(selectedKey)) {
                holder.itemView.setBackgroundResource(R.drawable.button_blue_selector);
                ((TextView) holder.itemView).setTextColor(
                        ContextCompat.getColor(ConditionComparsonActivity.this.getApplicationContext(),
                                R.color.txt_color_white));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.button_gray_normal);
                ((TextView) holder.itemView).setTextColor(
                        ContextCompat.getColor(ConditionComparsonActivity.this.getApplicationContext(),
                                R.color.txt_color_black));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Spaces the grid cells: every cell gets bottom spacing and a left gap, except cells in the
     * first column, which sit flush on the left.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int horizontalSpacing;
        public int verticalSpacing;

        public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;
            // Positions 0, 3, 6 and so on form the first column of the three-column grid; the 3
            // here must match the GridLayoutManager span.
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
            parent.getChildCount();
        }
    }
}
