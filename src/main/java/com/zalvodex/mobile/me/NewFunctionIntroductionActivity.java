/*
 * Shows a swipeable set of full-screen guide images with a row of dots that marks the current
 * page. On the last page the dots are replaced by a button that closes the screen. onCreate looks
 * up the views and then builds the pager adapter, whose constructor creates one image page per
 * drawable and one dot per page through addIndicatorViews. Each page change from the ViewPager
 * goes to updateIndicators, which moves the enabled dot and shows or hides the button. What the
 * button does depends on the isFirst extra read at startup.
 */
package com.zalvodex.mobile.me;

import com.zalvodex.mobile.R;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.mobile.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;

public class NewFunctionIntroductionActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView useNowButton;
    /**
     * One dot per page, indexed like the pages. It stays null until the adapter is built, which
     * updateIndicators checks for.
     */
    private ImageView[] indicatorViews;
    /**
     * The dots and the guide pages both use these params. Field initializers run before onCreate,
     * so the params exist by the time the adapter is constructed.
     */
    private final ViewGroup.LayoutParams indicatorParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private boolean isFirst;
    private AdvertInfo advInfo;

    /**
     * 把指示点的ImageView添加到指示点布局上。
     *
     * @param pageCount
     *            页数
     */
    private void addIndicatorViews(int pageCount) {
        // Called from the adapter constructor, and each call adds pageCount new dots to
        // indicatorLayout.
        indicatorViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(indicatorParams);
            imageView.setImageResource(R.drawable.ic_buy_box_indicator_circle);

            // 初始化为未选中
            imageView.setEnabled(false);
            imageView.setPadding(10, 5, 10, 5);

            indicatorViews[i] = imageView;
            indicatorViews[i].setTag(Integer.valueOf(i));

            indicatorLayout.addView(imageView);
        }

        // The first page appears without an onPageSelected call, so its dot is enabled here. The
        // length check skips this when pageCount is 0.
        if (indicatorViews.length > 0) {
            indicatorViews[0].setEnabled(true);
        }
    }

    /**
     * 更新指示点。
     *
     * @param position
     *            当前页。
     */
    private void updateIndicators(int position) {
        // An out-of-range position, or a call made before any dots exist, changes nothing.
        if (position < 0 || indicatorViews == null
                || position > indicatorViews.length - 1) {
            return;
        }

        for (int i = 0; i < indicatorViews.length; i++) {
            if (i == position) {
                indicatorViews[i].setEnabled(true);
            } else {
                indicatorViews[i].setEnabled(false);
            }
        }

        // 最后一页，增加 立即使用按钮，其他页，不显示本按钮
        if (position == indicatorViews.length - 1) {
            // 立即使用
            useNowButton.setVisibility(View.VISIBLE);
            useNowButton.setOnClickListener(this);

            // 指示点 隐藏，让立即使用按钮显示出来
            indicatorLayout.setVisibility(View.GONE);
        } else {
            // With two pages, going back from page 1 to page 0 takes this branch, which hides the
            // button and shows the dots again.
            useNowButton.setVisibility(View.GONE);

            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the use-now button is handled here; any other view that reaches this listener does
        // nothing.
        if (v.getId() == R.id.imv_anfi_use_now) {
            // Only a launch with isFirst=true moves on to the home screen and passes advInfo
            // and the launch link through. Otherwise the screen just closes.
            if (isFirst) {
                ARouter.getInstance()
                        .build("/main/HomeActivity")
                        .withParcelable("advInfo", advInfo)
                        .withParcelable("uri", getIntent().getData())
                        .navigation();
            }
            // The guide closes whether or not navigation happened, so it is removed from the back
            // stack in both cases.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_function_introduction);
        viewPager = findViewById(R.id.vip_anfi_functions);
        indicatorLayout = findViewById(R.id.lil_anfi_indicators);
        useNowButton = findViewById(R.id.imv_anfi_use_now);

        viewPager.setOnPageChangeListener(new PageChangeListener());
        // This must come after indicatorLayout is found, because the adapter constructor adds the
        // dots to that layout.
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(adapter);

        isFirst = getIntent().getBooleanExtra("isFirst", false);
        advInfo = getIntent().getParcelableExtra("advInfo");

        int[] images = adapter.imageResIds;
        // 如果单份图片，则直接显示立即使用按钮
        if (images.length == 1) {
            useNowButton.setVisibility(View.VISIBLE);
            useNowButton.setOnClickListener(this);
        }
    }

    /**
     * Builds every page up front and keeps the same ImageView objects. The pager adds them to its
     * container and removes them again as it needs them.
     */
    class GuidePagerAdapter extends PagerAdapter {

        private final int[] imageResIds = new int[] { R.drawable.img_guide_1,
                R.drawable.img_guide_2 };
        private List<ImageView> pageViews = new ArrayList<ImageView>();

        GuidePagerAdapter(Context context) {
            for (int resId : imageResIds) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(indicatorParams);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageResource(resId);

                pageViews.add(image);
            }

            addIndicatorViews(pageViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removes the cached view but keeps it in pageViews, so instantiateItem can add the
            // same object again later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg) {
            return view == arg;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the selected page matters here; scroll offsets and scroll state are ignored.
            updateIndicators(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isCreateOptionsMenu = super.onCreateOptionsMenu(menu);
        // Hides the action bar title on this screen.
        getCustomActionBar().getTitleView().setVisibility(View.GONE);
        return isCreateOptionsMenu;
    }

}
