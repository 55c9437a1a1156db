/*
 * Fills the status bar area, using the system status_bar_height dimension, which is 0 below KitKat
 * or when the resource is missing. With use_type 0, the default, the view measures exactly that
 * height. With use_type 1 it lays out as a normal LinearLayout and instead adds the height as top
 * padding.
 */
package net.cyvolin.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvolin.base.R;

public class StatusBarHeightView extends LinearLayout {
    /**
     * statusBarHeight is in pixels; useType comes from the use_type attribute and stays 0 when
     * attrs is null.
     */
    public int statusBarHeight, useType;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            useType = t.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            t.recycle();
        }
        // Replaces any top padding from XML. Values other than 0 and 1 get neither the padding nor
        // the fixed height.
        if (useType == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured height ignores heightMeasureSpec and the children, while the width follows
        // the parent's spec.
        if (useType == 0) {
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = statusBarHeight;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
