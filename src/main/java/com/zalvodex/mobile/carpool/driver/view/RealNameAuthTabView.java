/*
 * Tab view that inflates its layout into itself and fills two titles from XML attributes, keeping
 * the layout's own text when an attribute is empty. setEnable switches the icon and both titles
 * between their enabled and disabled states together.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvodex.mobile.R;

/**
 * 实名认证Tab
 *
 */
public class RealNameAuthTabView extends FrameLayout {

    public final ImageView icon;
    public final TextView title1View;
    public final TextView title2View;

    public RealNameAuthTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.carpooldriverrealnameauth);
        String title1 = typedArray.getString(R.styleable.carpooldriverrealnameauth_tab_title1);
        String title2 = typedArray.getString(R.styleable.carpooldriverrealnameauth_tab_title2);
        typedArray.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the children directly, so findViewById on this
        // view finds them.
        layoutInflater.inflate(R.layout.carpool_driver_realname_tab_view, this);

        icon = findViewById(R.id.img_tab);
        title1View = findViewById(R.id.tv_title1);
        title2View = findViewById(R.id.tv_title2);
        if (!TextUtils.isEmpty(title1)) {
            title1View.setText(title1);
        }
        if (!TextUtils.isEmpty(title2)) {
            title2View.setText(title2);
        }
    }

    /**
     * Changes only the three children's enabled state; the enabled state of this FrameLayout
     * itself stays as it was.
     */
    public void setEnable(boolean enabled) {
        icon.setEnabled(enabled);
        title1View.setEnabled(enabled);
        title2View.setEnabled(enabled);
    }
}
