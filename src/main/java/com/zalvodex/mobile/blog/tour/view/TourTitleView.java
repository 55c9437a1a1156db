/*
 * Wraps the blog title editor: it inflates a layout holding a text field and a delete button, and
 * forwards delete clicks, focus changes, key events and taps on the field to the listener
 * inherited from the base view. Each forward first checks the listener, so events before one is
 * set are dropped. initView fills the field from a TitleContent, and getTitleContent reads the
 * current text back.
 */
package com.zalvodex.mobile.blog.tour.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.tour.entity.TitleContent;

/**
 * Blog 标题编辑 view
 *
 */
public class TourTitleView extends BaseTourView<TitleContent> {
    private EditText mTxtTitle;
    private ImageButton mImgButtton;

    public TourTitleView(Context context) {
        super(context, null);
        // Inflating with this as root attaches the layout to this view, so the returned view is
        // this and the lookups below search its children.
        View view = RelativeLayout.inflate(context, R.layout.blog_editor_view_title, this);
        mTxtTitle = view.findViewById(R.id.txt_content_title);
        mImgButtton = view.findViewById(R.id.btn_delete);
        mImgButtton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDeleteListener(TourTitleView.this);
                }
            }
        });
        mTxtTitle.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListener != null) {
                    mListener.onFocusChangeListener(TourTitleView.this, hasFocus);
                }
            }
        });
        mTxtTitle.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (mListener != null) {
                    mListener.onKeyListener(TourTitleView.this, keyCode, event);
                }
                // Returning false leaves the key unconsumed, so the EditText still handles typing
                // and deletion after the listener has been told.
                return false;
            }
        });
        mTxtTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onTitleClickListener(TourTitleView.this);
                }
            }

        });
    }

    /**
     * Returns null only if the field was not found; otherwise the current text, which may be
     * empty.
     */
    public String getTitleContent() {
        if (mTxtTitle != null) {
            return mTxtTitle.getText().toString();
        }
        return null;
    }

    public void setFocusable() {
        if (mTxtTitle != null) {
            mTxtTitle.setFocusable(true);
            mTxtTitle.requestFocus();
        }
    }

    @Override
    public void initView(TitleContent content) {
        if (mTxtTitle != null) {
            if (content != null) {
                // Null or empty content leaves any text already in the field as it is rather than
                // clearing it.
                if (!TextUtils.isEmpty(content.getContent())) {
                    mTxtTitle.setText(content.getContent());
                }
            }
        }
    }
}
