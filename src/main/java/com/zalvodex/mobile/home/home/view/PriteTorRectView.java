/*
 * Draws one icon-title-content tile. Its first icon, title and content come from the ddrv_ XML
 * attributes, and callers can later replace the content with plain or styled text.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zalvodex.mobile.R;

public class PriteTorRectView extends FrameLayout {

    public ImageView icon;
    public TextView contentText, titleText;

    public PriteTorRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_homerect_pritetor, this);
        // All three attribute values are read before recycle, because the TypedArray must not be
        // used after it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriteTorRectView);
        int resId = typedArray.getResourceId(R.styleable.PriteTorRectView_ddrv_icon, -1);
        String titleStr = typedArray.getString(R.styleable.PriteTorRectView_ddrv_title);
        String contentStr = typedArray.getString(R.styleable.PriteTorRectView_ddrv_content);
        typedArray.recycle();

        icon = findViewById(R.id.img_home_data);
        titleText = (TextView) findViewById(R.id.txt_homedata_title);
        contentText = findViewById(R.id.txt_homedata_content);
        setImgIcon(resId);
        setTxtTitle(titleStr);
        // The setters skip an empty title or content attribute, leaving whatever text the inflated
        // layout already holds.
        setTxtContent(contentStr);
    }

    public void setImgIcon(@DrawableRes int resId){
        icon.setImageResource(resId);
    }

    public void setTxtTitle(String title){
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
    }

    /**
     * Null or empty content is ignored so the previous text stays; callers cannot clear the tile
     * through this method.
     */
    public void setTxtContent(String content){
        if(!TextUtils.isEmpty(content)){
            contentText.setText(content);
        }
    }

    /**
     * Styled text follows the same rule and is ignored when empty.
     */
    public void setTxtContent(SpannableString spannableString){
        if(!TextUtils.isEmpty(spannableString)){
            contentText.setText(spannableString);
        }
    }
}
