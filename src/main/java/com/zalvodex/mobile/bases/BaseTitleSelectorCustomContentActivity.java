/*
 * Provides the same toolbar drop-down as the list-based selector, but the popup shows whatever
 * view getSourceView returns. Whether the arrow shows and the popup opens depends on getItemCount2
 * and isSpinnerEnabled, both supplied by subclasses. initToolbar builds the popup through
 * setupTitleSelector. Subclasses then show a choice with showSelectedItem, which also closes the
 * popup, and call updateArrow when their count or enabled state changes. There is no selection or
 * tag state here.
 */
package com.zalvodex.mobile.bases;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.zalvodex.mobile.BaseAppCompatActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;

import vehicle.CarLogo;

import app.support.GlideHelper;

/**
 *标题栏带选择的Activity基类
 */
public abstract class BaseTitleSelectorCustomContentActivity extends BaseAppCompatActivity {

    /** 车辆图标标题区 */
    public ImageView logoView;
    /** 下拉三角图标 */
    public ImageView arrowView;
    /**
     * Created in setupTitleSelector; null until then.
     */
    public PopupWindow dropdownPopup;

    public final void setupTitleSelector() {
        //初始化头部下拉框相关组件
        logoView = findViewById(R.id.img_logo);
        arrowView = findViewById(R.id.img_arrow);

        //头部点击图标区打开下拉框
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSpinnerEnabled()) {
                    arrowView.setImageResource(R.drawable.transparent);
                    return;
                }

                // Opens only when the subclass reports at least one item.
                if (isSpinnerEnabled() && dropdownPopup != null && BaseTitleSelectorCustomContentActivity.this.getItemCount2() > 0) {
                    dropdownPopup.showAsDropDown(toolbar);
                    arrowView.setImageResource(R.mipmap.ic_spinner_up);
                    dropdownPopup.update();
                }
            }
        });

        View view = LayoutInflater.from(this).inflate(R.layout.layout_title_selector, null);
        // 点击下拉弹出层中的半透明的View隐藏下拉框
        view.findViewById(R.id.view_alpha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropdownPopup != null) {
                    dropdownPopup.dismiss();
                }
            }
        });

        //设置子界面
        FrameLayout sourceLayout = view.findViewById(R.id.layout_source);
        // getSourceView is called once here, so the same subclass view stays as the popup's
        // content for the life of the popup.
        sourceLayout.addView(getSourceView());

        dropdownPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                // From API 24 the popup height is the screen height minus the anchor's visible
                // bottom, filling the space below the toolbar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                super.showAsDropDown(anchor);
            }
        };

        dropdownPopup.setOutsideTouchable(true);
        // 设置弹出框的背景色为透明色
        ShapeDrawable dw = new ShapeDrawable(new OvalShape());
        dw.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        dropdownPopup.setBackgroundDrawable(dw);

        // 下拉框消失的监听器
        dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setImageResource(R.mipmap.ic_spinner_down);
            }
        });

        if (!isSpinnerEnabled() || BaseTitleSelectorCustomContentActivity.this.getItemCount2() <= 0) {
            arrowView.setImageResource(R.drawable.transparent);
        } else {
            arrowView.setImageResource(R.mipmap.ic_spinner_down);
        }
    }

    /**
     * Shows the item's name and brand logo, then closes the popup, so a choice made inside the
     * source view also hides the drop-down.
     */
    public void showSelectedItem(BaseSelectorItemBean item) {
        if (item == null) {
            return;
        }
        setToolbarTitle(item.itemName);
        GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(item.brandid)).placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontTransform().into(logoView);
        if (dropdownPopup != null) {
            dropdownPopup.dismiss();
        }
    }

    /**
     * Builds the selector after super.initToolbar has run.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        setupTitleSelector();
    }

    /**
     * Title changes reach the base only while the toolbar title is empty.
     */
    @Override
    public void onTitleChanged(CharSequence title, int color) {
        CharSequence text = toolbarTitle.getText();
        if (TextUtils.isEmpty(text)) {
            super.onTitleChanged(title, color);
        }
    }

    /**
     * Sets the shared frame layout first, then inflates the given layout into its
     * content_viewStub.
     */
    @Override
    public void setContentView(@LayoutRes int resId) {
        super.setContentView(R.layout.activity_base_title_selection);

        ViewStub contentStub = findViewById(R.id.content_viewStub);
        contentStub.setLayoutResource(resId);
        contentStub.inflate();
    }

    public abstract View getSourceView();
    /**
     * Number of choices; at zero the popup stays closed and the arrow is hidden.
     */
    public abstract int getItemCount2();

    public abstract boolean isSpinnerEnabled();

    /**
     * Applies the same arrow rule as setupTitleSelector; call it after getItemCount2 or
     * isSpinnerEnabled changes. Needs setupTitleSelector to have run.
     */
    public void updateArrow(){
        if (!isSpinnerEnabled() || getItemCount2() <= 0) {
            arrowView.setImageResource(R.drawable.transparent);
        } else {
            arrowView.setImageResource(R.mipmap.ic_spinner_down);
        }
    }

    /**
     * These static accessors give other code the toolbar, popup and arrow of a given activity.
     */
    public static Toolbar getToolbarView(BaseTitleSelectorCustomContentActivity activity){
        return activity.toolbar;
    }

    public static PopupWindow getDropdownPopup(BaseTitleSelectorCustomContentActivity activity){
        return activity.dropdownPopup;
    }

    public static ImageView getArrowView(BaseTitleSelectorCustomContentActivity activity){
        return activity.arrowView;
    }
}
