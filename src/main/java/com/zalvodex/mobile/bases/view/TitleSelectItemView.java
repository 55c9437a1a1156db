/*
 * A checkable row that inflates item_title_select into itself. It shows a name, a brand logo
 * loaded from a URL, an optional strip of extra logo icons, and a radio button whose state backs
 * all three Checkable methods. Clicks have two slots, an ordinary listener and an intercepting
 * one. Once an intercepting listener is installed, it occupies the view, and ordinary listeners
 * set after it are only stored. The extra-logo strip is filled by addLogo and reset by clearLogos,
 * and each logo method does nothing when the inflated layout lacks that container.
 */
package com.zalvodex.mobile.bases.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

import vehicle.CarLogo;

import app.support.GlideHelper;

public class TitleSelectItemView extends FrameLayout implements Checkable {
    public TextView nameView;// 车辆/设备名名
    public ImageView logoView; // 车型logo
    public LinearLayout logoContainer;  //  其他设备布局
    public RadioButton radioButton;
    public View.OnClickListener clickListener;
    public View.OnClickListener interceptClickListener;
    public String brandId;

    public TitleSelectItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_title_select, this);
        nameView = findViewById(R.id.txt_name);
        logoView = findViewById(R.id.img_logo);
        radioButton = findViewById(R.id.radio_select);
        logoContainer = findViewById(R.id.ll_home_devices);
    }

    public void addLogo(int resId) {
        if(logoContainer != null) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each added icon gets a 12dp left margin, so icons line up left to right with even
            // spacing.
            params.setMargins(ScreenUtils2.dp2px(12f),0,0,0);
            imageView.setLayoutParams(params);
            imageView.setImageResource(resId);
            logoContainer.addView(imageView);
        }
    }

    public void clearLogos() {
        if(logoContainer != null) {
            logoContainer.removeAllViews();
        }
    }

    public void setLogosVisible(boolean visible) {
        if(logoContainer != null) {
            logoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getItemLogoView() {
        return logoView;
    }

    public String getItemName() {
        return nameView.getText().toString();
    }

    public TextView getItemNameView() {
        return nameView;
    }

    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
        // The logo URL is derived from the brand code. The empty-car drawable shows while loading
        // and on failure, and dontTransform keeps the image free of any transformation.
        GlideHelper.with(getContext()).load(CarLogo.getLogoUrlByCode(brandId))
                .placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty)
                .dontTransform().into(logoView);
    }

    @Override
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener){
        // The listener is stored even when an intercepting listener blocks installing it, so it
        // stays reachable through the public field.
        this.clickListener = clickListener;
        if (interceptClickListener == null) {//没有设置拦截时设置监听
            super.setOnClickListener(clickListener);
        }
    }

    /**
     * 可以拦截点击事件
     */
    public void setOnInterceptClickListener(View.OnClickListener clickListener) {
        this.interceptClickListener = clickListener;
        // Passing null only clears the field, and whatever listener was installed earlier stays on
        // the view.
        if (clickListener != null) {//设置拦截事件
            super.setOnClickListener(clickListener);
        }
    }

    public void setSelectorName(String text) {
        nameView.setText(text);
    }

    @Override
    public void toggle() {
        radioButton.toggle();
    }


}
