/*
 * Builds one row of a settings screen from a fixed layout and configures it from XML attributes.
 * The two-argument constructor inflates the layout into this FrameLayout, looks up the child views
 * and applies the me_setting_view attributes once. After that, the getters and setters read or
 * change the title texts and the subtitle colour.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class MeSettingView extends FrameLayout {
    public TextView mainTitleView;
    public TextView subTitleView;
    public ImageView arrowView;
    public ImageView iconView;
    public boolean enabled = true;
    public TextView descView;
    public View redDotView;

    public MeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * A second call inflates the layout again into this view, adding another set of children and
     * rebinding the fields to the new ones.
     */
    public final void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.item_me_setting, this);
        mainTitleView = findViewById(R.id.txt_ims_main_title);
        subTitleView = findViewById(R.id.txt_ims_sub_title);
        descView = findViewById(R.id.txt_desc);
        arrowView = findViewById(R.id.imv_ims_arrow);
        iconView = findViewById(R.id.ic_icon);
        redDotView = findViewById(R.id.imv_ims_red_dot);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.me_setting_view);
        iconView.setImageDrawable(array.getDrawable(R.styleable.me_setting_view_setting_icon));
        mainTitleView.setText(array.getString(R.styleable.me_setting_view_main_title));
        subTitleView.setText(array.getString(R.styleable.me_setting_view_sub_title));
        // Attribute defaults: red dot hidden, arrow shown, no border, and subtitle colour
        // 0xFF327EEC when unset.
        boolean hasRedDot = array.getBoolean(R.styleable.me_setting_view_hasRedDot, false);
        if (hasRedDot) {
            redDotView.setVisibility(VISIBLE);
        } else {
            redDotView.setVisibility(GONE);
        }
        descView.setText(array.getString(R.styleable.me_setting_view_txt_desc));
        // The check runs after setText, so a missing attribute and an empty string both hide the
        // description.
        if (TextUtils.isEmpty(descView.getText())) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
        }
        boolean hasBorder = array.getBoolean(R.styleable.me_setting_view_hasBorder, false);
        if (hasBorder) {
            setBackgroundResource(R.drawable.bg_only_line);
        } else {
            // The 0xBB alpha makes the row a partly transparent white.
            setBackgroundColor(0xBBFFFFFF);
        }
        subTitleView.setTextColor(array.getColor(R.styleable.me_setting_view_sub_title_color, 0xFF327EEC));
        if (array.getBoolean(R.styleable.me_setting_view_hasArrow, true)) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
        // A TypedArray must be recycled after its last read, and every attribute is read above
        // this line.
        array.recycle();
        // Fixed height of 43 dp, converted to pixels, at full parent width.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPixels(43)));
    }

    public ImageView getImv_ims_arrow() {
        return arrowView;
    }

    public String getMainTitle() {
        // Trimmed, so leading or trailing spaces in the displayed text are dropped.
        return mainTitleView.getText().toString().trim();
    }

    public String getSubTitle() {
        return subTitleView.getText().toString().trim();
    }

    public TextView getTxt_ims_sub_title() {
        return subTitleView;
    }

    /**
     * Only replaces the field. The arrow inflated from the layout stays on screen, and
     * getImv_ims_arrow then returns the given view.
     */
    public void setImv_ims_arrow(ImageView imv_ims_arrow) {
        this.arrowView = imv_ims_arrow;
    }

    public void setMainTitle(String mainTitle) {
        mainTitleView.setText(mainTitle);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    /**
     * As with the arrow setter, later setSubTitle and setSubTitleColor calls act on the given
     * view, not the one in this row's layout.
     */
    public void setTxt_ims_sub_title(TextView txt_ims_sub_title) {
        this.subTitleView = txt_ims_sub_title;
    }


}
