/*
 * Image block of the editor. It inflates a layout holding a picture, an editable description and a
 * delete button. It loads the picture from the content's URL with GlideHelper. It passes
 * description taps, description focus gains and delete taps to the listener, always with the block
 * itself as the view.
 */
package com.zalvodex.mobile.blog.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.tour.entity.ImgContent;

import app.support.GlideHelper;

public class TourImgView extends BaseTourView<ImgContent> {
    private ImageView mImgScene;
    private EditText mTxtTitle;
    private ImageButton mBtnDelete;

    public TourImgView(Context context) {
        super(context, (AttributeSet)null);
        View view = LayoutInflater.from(context).inflate(R.layout.blog_editor_view_img, this);
        this.mImgScene = view.findViewById(R.id.img_scene);
        this.mTxtTitle = view.findViewById(R.id.txt_title);
        this.mBtnDelete = view.findViewById(R.id.btn_delete);
        // Taps and focus gains on the description both report onTitleClickListener, so a focus
        // gain without a tap is reported as well.
        this.mTxtTitle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (TourImgView.this.mListener != null) {
                    TourImgView.this.mListener.onTitleClickListener(TourImgView.this);
                }

            }
        });
        this.mTxtTitle.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported, and losing focus is ignored.
                if (hasFocus && TourImgView.this.mListener != null) {
                    TourImgView.this.mListener.onTitleClickListener(TourImgView.this);
                }

            }
        });
        this.mBtnDelete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (TourImgView.this.mListener != null) {
                    TourImgView.this.mListener.onDeleteListener(TourImgView.this);
                }

            }
        });
    }

    public String getDescribeContent() {
        // Gives an empty string if the description field was not found in the layout.
        return this.mTxtTitle != null ? this.mTxtTitle.getText().toString() : "";
    }

    public boolean isDescribeFocus() {
        return this.mTxtTitle != null ? this.mTxtTitle.isFocused() : false;
    }

    public void setFoucse() {
        if (this.mTxtTitle != null) {
            this.mTxtTitle.requestFocus();
            // Moves the cursor to the start of the description text after focusing it.
            this.mTxtTitle.setSelection(0);
        }

    }

    /**
     * A null content only clears data and leaves the picture, text and tag as they were.
     */
    public void initView(ImgContent content) {
        this.data = content;
        if (this.data != null) {
            GlideHelper.with(this.getContext()).load(this.data.getUrl()).into(this.mImgScene);
            this.mTxtTitle.setText(content.getDescribe());
            // Tags the view with the image URL, so the block is identified by its image.
            this.setTag(content.getUrl());
        }

    }
}
