/*
 * Inflates carpool_guest_info_subdetail_view into itself and holds the passenger row's views:
 * name, subtitle, round head image, car icon, phone, mail and get-on buttons, and a comment line.
 * Most setters touch one view and do nothing when its lookup returned null. The name, subtitle and
 * button-text setters also ignore empty input and keep the earlier text. The nested interfaces
 * declare the callbacks a host implements for passenger and driver actions.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.GuestOrder;

import com.bumptech.glide.request.RequestOptions;

import app.support.GlideHelper;

/**
 * 乘客信息
 */
public class GuestSubDetailView extends FrameLayout {

    public TextView nameText;          // 乘客姓名
    public TextView subNameText;       // 乘客名字后面的副标题
    public ImageView headImage;        // 侧边头像
    public ImageView carIconImage;     // 车辆图像
    public ImageButton phoneButton;    // 电话
    public ImageButton mailButton;     // 邮箱
    /**
     * The setRightBtn methods call this button the right button.
     */
    public Button getOnButton;         // 上车
    public final TextView commentText; // 评论话

    public GuestSubDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.carpool_guest_info_subdetail_view, this);

        nameText = findViewById(R.id.txt_guest_name);
        subNameText = findViewById(R.id.txt_guest_subname);
        headImage = findViewById(R.id.img_guest_header);
        carIconImage = findViewById(R.id.img_car_icon);
        phoneButton = findViewById(R.id.btn_guest_phone);
        mailButton = findViewById(R.id.btn_guest_mail);
        getOnButton = findViewById(R.id.btn_guest_geton);
        commentText = findViewById(R.id.txt_guest_comment);
    }

    public void setCommentDrawables(int left, int top, int right, int bottom) {
        if (commentText != null) {
            commentText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void loadHeadImage(String url) {
        if (headImage != null) {
            // Loads the URL through GlideHelper with a circle crop, showing ic_tour_portrait until
            // the image arrives.
            GlideHelper.with(getContext()).load(url).apply(new RequestOptions().circleCrop()).placeholder(R.mipmap.ic_tour_portrait).into(headImage);
        }
    }

    public void setMailButtonVisible(boolean isVisible) {
        if (mailButton != null) {
            // GONE takes the button out of the layout, so neighbours close the gap; INVISIBLE
            // would keep its space.
            mailButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setPhoneButtonVisible(boolean isVisible) {
        if (phoneButton != null) {
            phoneButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setGetOnButtonVisible(boolean isVisible) {
        if (getOnButton != null) {
            getOnButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setCommentVisible(boolean isVisible) {
        if (commentText != null) {
            commentText.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public ImageView getCarIconImageView() {
        return carIconImage;
    }

    public void setCarIcon(Bitmap bitmap) {
        // A null bitmap is ignored, leaving the previous car icon in place.
        if (bitmap != null) {
            carIconImage.setImageBitmap(bitmap);
        }
    }

    public void setGuestName(String name) {
        // An empty or null name is ignored, so the old name stays unless a non-empty one is
        // passed.
        if (nameText != null && !TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
    }

    public void setMailBtnImageDrawle(Drawable drawable) {
        if (mailButton != null) {
            mailButton.setImageDrawable(drawable);
        }
    }

    public void setRightBtnBackground(int resId) {
        if (getOnButton != null) {
            getOnButton.setBackgroundResource(resId);
        }
    }

    public void setRightBtnContent(String content) {
        if (getOnButton != null && !TextUtils.isEmpty(content)) {
            getOnButton.setText(content);
        }
    }

    public void setSubGuestName(String name) {
        if (subNameText != null && !TextUtils.isEmpty(name)) {
            subNameText.setText(name);
        }
    }

    public void setTxtGuestComment(String comment) {
        if (commentText != null) {
            // Unlike the name setters, this passes null or empty text through, so it can clear the
            // comment.
            commentText.setText(comment);
        }
    }

    // 乘客监听事件
    public interface OnClickGuestListener {
        /**
         * 拨打乘客电话
         */
        void onClickPhone(String phone);


        /**
         * 发送短信
         */
        void onClickMail(String phone, String name, int status);

        /**
         * 点击备注栏
         */
        void onClickCommont(String comment);

        /**
         * 点击头像查看头像
         */
        void onClickGuestHead(String headurl);
    }

    // 司机监听事件
    public interface OnClickDriverListener extends OnClickGuestListener {
        /**
         * Adds driver-side callbacks on top of the passenger ones; this first one receives a head
         * image URL.
         */
        void onClickDriverHead(String headurl);

        /**
         * 点击备注
         */
        @Override
        void onClickCommont(String comment);

        /**
         * 邀请乘客上车
         */
        void onClickaboArdaboard(String guestid);

        /**
         * 标记已经到达接送点
         */
        void onClickGoCar(String guestid);

        /**
         * Passes an int status together with a GuestOrder; the meaning of the status values is set
         * by whatever calls it.
         */
        void onClickGuestDetail(int status, GuestOrder guestOrderInfo);

        /**
         * 线路反馈
         */
        void onClickFeedback(int status, String guestid, GuestOrder guestOrderInfo);

        /**
         * 同意拼车
         */
        void onClickAgree(String orderid);
    }
}
