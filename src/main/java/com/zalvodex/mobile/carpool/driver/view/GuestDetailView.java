/*
 * Passenger card with a title line above a GuestSubDetailView. The title comes from the
 * guest_title XML attribute or from setTitle. The other methods forward to the sub-view or reach
 * into its public button fields. Each click setter wraps the caller's listener in a new one that
 * checks it for null before calling, so passing null still installs a listener. The sub-view is
 * found by id after inflating carpool_guest_info_detail_view, so that layout has to hold a
 * view_guest of this type.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvodex.mobile.R;

/**
 * 乘客信息
 */
public class GuestDetailView extends FrameLayout {
    public TextView titleText;     // 标题
    /**
     * Found by id; the methods that read its fields without a check assume the layout supplies it.
     */
    public GuestSubDetailView subDetailView;

    public GuestDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reading the attributes before inflating works because the title is applied only after
        // titleText is found.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.carpooltravleguestdetail);
        String title = ta.getString(R.styleable.carpooltravleguestdetail_guest_title);
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.carpool_guest_info_detail_view, this);
        titleText = findViewById(R.id.txt_guest_title);
        subDetailView = findViewById(R.id.view_guest);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public boolean isMailButtonShown() {
        // isShown is true only when the button and every ancestor are visible and the view is
        // attached to a window, so it can be false even after setMailButtonVisible(true).
        return subDetailView.mailButton.isShown();
    }

    public boolean isPhoneButtonShown() {
        return subDetailView.phoneButton.isShown();
    }

    public void setCommentDrawables(int left, int top, int right, int bottom) {
        subDetailView.setCommentDrawables(left, top, right, bottom);
    }

    public void setHeadImage(String url) {
        subDetailView.loadHeadImage(url);
    }

    public void setMailButtonVisible(boolean isVisible) {
        subDetailView.setMailButtonVisible(isVisible);
    }

    public void setPhoneButtonVisible(boolean isVisible) {
        subDetailView.setPhoneButtonVisible(isVisible);
    }

    public void setGetOnButtonVisible(boolean isVisible) {
        subDetailView.setGetOnButtonVisible(isVisible);
    }

    public ImageView getCarIconImageView() {
        return subDetailView.getCarIconImageView();
    }

    public ImageButton getMailBtnImage() {
        return subDetailView.mailButton;
    }

    public void setCommentVisible(boolean isVisible) {
        subDetailView.setCommentVisible(isVisible);
    }

    public void setCarIcon(Bitmap bitmap) {
        subDetailView.setCarIcon(bitmap);
    }

    public void setGuestName(String name) {
        subDetailView.setGuestName(name);
    }

    /**
     * Same effect as the sub-view's setMailBtnImageDrawle, applied straight to its mailButton.
     */
    public void setMailBtnImageDrawle(Drawable drawable){
        if(subDetailView.mailButton != null){
            subDetailView.mailButton.setImageDrawable(drawable);
        }
    }

    /**
     * Inside a View subclass the simple name OnClickListener resolves to View.OnClickListener.
     * Setting a listener makes the sub-view clickable, even when the given listener is null,
     * because the wrapper is always installed.
     */
    public void setOnClickGuestDetailListener(OnClickListener clickGuestListener) {
        if (subDetailView != null) {
            subDetailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickGuestListener != null) {
                        clickGuestListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Only the head image gets this listener; once it has one, the image consumes its own taps
     * instead of passing them to the sub-view's listener.
     */
    public void setOnClickHeaderListener(OnClickListener clickGuestListener) {
        if (subDetailView != null) {
            subDetailView.headImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickGuestListener != null) {
                        clickGuestListener.onClick(v);
                    }
                }
            });
        }
    }

    public void setOnClickMailListener(OnClickListener clickGuestListener) {
        subDetailView.mailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuestListener != null) {
                    clickGuestListener.onClick(v);
                }
            }
        });
    }

    /**
     * Registers on the phone button; the right-button setter below uses the same wrapping.
     */
    public void setOnClickPoneListener(OnClickListener clickGuestListener) {
        subDetailView.phoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuestListener != null) {
                    clickGuestListener.onClick(v);
                }
            }
        });
    }

    /**
     * The right button is the sub-view's getOnButton, whose text and background are set through
     * setRightBtnContent and setRightBtnBackground.
     */
    public void setOnClickRightBtnListener(OnClickListener clickGuestListener) {
        subDetailView.getOnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuestListener != null) {
                    clickGuestListener.onClick(v);
                }
            }
        });
    }

    public void setRightBtnBackground(int resId) {
        subDetailView.setRightBtnBackground(resId);
    }

    public void setRightBtnContent(String content) {
        subDetailView.setRightBtnContent(content);
    }

    public void setSubGuestName(String name) {
        subDetailView.setSubGuestName(name);
    }

    public void setTitle(String title) {
        // An empty title keeps the current text.
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setTxtGuestComment(String comment) {
        subDetailView.setTxtGuestComment(comment);
    }
}
