/*
 * Builds a segmented row of tab buttons from the four tabTitles the first time the view is drawn.
 * The first button gets a left-end background, the last a right-end one and the rest a center one,
 * with a divider before each button after the first. One button is shown selected with white text
 * while the others use the main blue text color. setCurrentItem and deselectAll work on the built
 * buttons, so they need a prior draw pass.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

/**
 * Description:左中右刷新指示器
 */
public class TabRefreshIndicator extends LinearLayout {
    public TabRefreshIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context.obtainStyledAttributes(attrs, R.styleable.RefreshIndicator).recycle();
        // Position in this array is the index reported to the listener and accepted by
        // setCurrentItem.
        tabTitles = new String[]{"1个月", "3个月", "1年", "自定义"};
        this.context = context;
    }

    /**
     * Index highlighted when the buttons are built; setCurrentItem updates it, clicks do not.
     */
    public int selectedIndex = 0;
    public String[] tabTitles;
    public Button[] tabButtons;

    public final Context context;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Buttons are built only once; later draws find tabButtons filled and skip this block.
        if (tabButtons == null || tabButtons.length == 0) {
            setGravity(Gravity.CENTER_HORIZONTAL);
            int tabCount = tabTitles.length;
            tabButtons = new Button[tabCount];
            for (int i = 0; i < tabCount; i++) {
                String tabTitle = tabTitles[i];
                Button tabButton = new Button(context);
                {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils2.dpToPx(70f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    tabButton.setLayoutParams(layoutParams);
                }
                tabButton.setText(tabTitle);
                tabButton.setTextColor(getResources().getColor(R.color.main_blue));
                tabButton.setTextSize(ScreenUtils2.scaledTextSize(5f));
                // The tag carries the tab position so the one shared click handler shape can
                // report it.
                tabButton.setTag(i);
                int tabLayoutResId;
                // With four titles the children become button, divider, button, divider, button,
                // divider, button: seven views, three of them dividers.
                if (i == 0) {
                    tabLayoutResId = R.drawable.title_top_indicator_bg_blue_left;
                } else if (i == (tabCount - 1)) {
                    tabLayoutResId = R.drawable.title_top_indicator_bg_blue_right;
                    addDivider();
                } else {
                    tabLayoutResId = R.drawable.title_top_indicator_bg_blue_center;
                    addDivider();
                }
                tabButton.setBackgroundResource(tabLayoutResId);
                // A click within 500 ms of the last accepted one is ignored, and lastClickTime
                // starts at 0 so the first click passes. An accepted click clears all buttons,
                // highlights this one and hands its tag index to the listener, so setListener must
                // have been called before the user can tap.
                tabButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //防止快速重复点击
                        if ((System.currentTimeMillis() - lastClickTime) < 500) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        Button button = (Button) view;
                        deselectAll();
                        button.setSelected(true);
                        button.setTextColor(Color.WHITE);
                        listener.onTabSelected((int) button.getTag());
                    }
                });
                addView(tabButton);
                tabButtons[i] = tabButton;
            }
            // selectedIndex must lie within 0 to tabCount - 1 here, or the array access throws.
            tabButtons[selectedIndex].setSelected(true);
            tabButtons[selectedIndex].setTextColor(Color.WHITE);
        }
    }

    public final void addDivider() {
        View divider = new ImageView(getContext());
        divider.setBackgroundResource(R.color.main_blue);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ScreenUtils2.dpToPx(1f), ViewGroup.LayoutParams.MATCH_PARENT);
        addView(divider, layoutParams);
    }

    /**
     * Resets every button to unselected blue so the caller can then highlight a single one.
     */
    public final void deselectAll() {
        for (Button btn : tabButtons) {
            btn.setTextColor(getResources().getColor(R.color.main_blue));
            btn.setSelected(false);
        }
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= tabButtons.length) {
            new RuntimeException("参数错误");
        }
        selectedIndex = index;
        deselectAll();
        tabButtons[selectedIndex].setSelected(true);
        tabButtons[selectedIndex].setTextColor(Color.WHITE);
    }

    public OnTabSelectedListener listener;
    public long lastClickTime;

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
