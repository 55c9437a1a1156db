/*
 * Home-page card that inflates view_home_back_mirror and fills its event container with
 * thumbnails. A caller registers an OnBackMirrorInteractionListener, then calls showEvents
 * whenever the list changes; each call clears the container and rebuilds it, either as a single
 * empty-state label or as one inflated item per event followed by a trailing "more" image. Clicks
 * route three ways: the more button goes to the listener, a thumbnail or its lock button opens
 * BackMirrorMediaDetailActivity for the session vehicle, and the trailing image opens
 * BackMirrorMediaListActivity.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.support.GlideHelper;
import app.url.QueryStrippedUrl;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import com.zalvodex.mobile.mirror.BackMirrorMediaListActivity;
import com.zalvodex.mobile.mirror.entity.BackMirrorEvevtTypeEnum;
import com.zalvodex.mobile.mirror.entity.SimpleRVMEvent;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;

public class BackMirrorListView extends FrameLayout {

    /**
     * Null until setOnBackMirrorInteractionListener runs; more-button clicks are ignored while it
     * is null.
     */
    public OnBackMirrorInteractionListener interactionListener;
    public LinearLayout eventContainer;

    public BackMirrorListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_back_mirror, this);

        // The listener is looked up at click time, so one set after construction still receives
        // the click.
        findViewById(R.id.btn_mirror_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getInteractionListener(BackMirrorListView.this) != null) {
                    getInteractionListener(BackMirrorListView.this).onBackMirrorMore();
                }
            }
        });

        eventContainer = findViewById(R.id.layout_backmirror);
    }

    public static OnBackMirrorInteractionListener getInteractionListener(BackMirrorListView view) {
        return view.interactionListener;
    }

    /**
     * Clears and rebuilds the container on each call, so repeated calls never stack old items; a
     * null list and an empty list both take the empty-state branch.
     */
    public void showEvents(List<SimpleRVMEvent> events) {
        eventContainer.removeAllViews();
        // One 105dp-high LayoutParams is applied to the container in both branches; only its
        // gravity differs, centered for the empty label and START for the list.
        final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils2.dp2px(105f));
        if (events == null || events.size() <= 0) {
            TextView tvEmpty = new TextView(getContext());
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_video_pic_empty, 0, 0);
            tvEmpty.setCompoundDrawablePadding(ScreenUtils2.dp2px(12f));
            tvEmpty.setTextSize(12f);
            tvEmpty.setText("当前没有任何影像记录");
            eventContainer.addView(tvEmpty);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            eventContainer.setLayoutParams(lp);
            // Early return, so no more image is appended when there are no events.
            return;
        }
        for (int i = 0; i < events.size(); i++) {
            final SimpleRVMEvent event = events.get(i);
            // The event's cateid selects the type that picks the label background; a type not
            // matched below hides the label.
            BackMirrorEvevtTypeEnum typeEnum = BackMirrorEvevtTypeEnum.getType(event.getCateid());
            // Parent is passed with attachToRoot false so the item's layout attributes resolve
            // against the container, and it is added explicitly at the end of the loop.
            View eventItem = LayoutInflater.from(getContext()).inflate(R.layout.item_home_backmirror, eventContainer, false);
            ImageView ivBackMirror = eventItem.findViewById(R.id.img_backmirror);
            TextView tvMediaType = eventItem.findViewById(R.id.tv_mirror_type);
            ImageButton btnVipLock = eventItem.findViewById(R.id.btn_start);

            tvMediaType.setVisibility(VISIBLE);
            tvMediaType.setText(event.getCatename());
            switch (typeEnum) {
                case CAR_DRIVEING:
                    tvMediaType.setBackgroundResource(R.drawable.backmirror_mediatype_driveing_bg);
                    break;
                case CAR_STOP:
                    tvMediaType.setBackgroundResource(R.drawable.backmirror_mediatype_stop_bg);
                    break;
                case HAND:
                    tvMediaType.setBackgroundResource(R.drawable.backmirror_mediatype_hand_bg);
                    break;
                case STOP_POSITION:
                    tvMediaType.setBackgroundResource(R.drawable.backmirror_mediatype_stop_position_bg);
                    break;
                case SOS:
                    tvMediaType.setBackgroundResource(R.drawable.backmirror_mediatype_sos_bg);
                    break;
                default:
                    tvMediaType.setVisibility(GONE);
                    break;
            }
            // Any exception thrown while starting the load, such as from wrapping the preview URL,
            // falls back to the same empty placeholder.
            try {
                GlideHelper.with(this).load(new QueryStrippedUrl(event.getPreviewurl())).placeholder(R.mipmap.home_video_bg_empty).into(ivBackMirror);
            } catch (Exception e) {
                ivBackMirror.setImageResource(R.mipmap.home_video_bg_empty);
            }
            // Media type 2 shows the lock button; every other value hides it.
            if (event.getMediatype() == 2) {
                btnVipLock.setVisibility(View.VISIBLE);
            } else {
                btnVipLock.setVisibility(GONE);
            }
            // Reads the session vehicle at click time; with none, the tap does nothing and logs no
            // analytics event. The final event captured per iteration makes each item open its own
            // eventid.
            ivBackMirror.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionVehicleInfoBean vehicleInfoBean  = SessionManager.getInstance().getSessionVehicleInfo();
                    if (vehicleInfoBean != null) {
                        MobclickAgent.onEvent(getContext(), "607photodetails");
                        BackMirrorMediaDetailActivity.startForEvent(getContext(), vehicleInfoBean.getVehicleid(), event.getEventid(), 0);
                    }
                }
            });
            // Same action as tapping the thumbnail, so both lead to one detail screen.
            btnVipLock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionVehicleInfoBean vehicleInfoBean  = SessionManager.getInstance().getSessionVehicleInfo();
                    if (vehicleInfoBean != null) {
                        MobclickAgent.onEvent(getContext(), "607photodetails");
                        BackMirrorMediaDetailActivity.startForEvent(getContext(), vehicleInfoBean.getVehicleid(), event.getEventid(), 0);
                    }
                }
            });
            eventContainer.addView(eventItem);
        }

        // The height is set only after addView, because a view added without params gets its
        // layout params from addView; before that getLayoutParams would be null.
        ImageView ivMore = new ImageView(getContext());
        ivMore.setImageResource(R.mipmap.home_video_bg_more);
        eventContainer.addView(ivMore);
        ivMore.getLayoutParams().height = ScreenUtils2.dp2px(105f);
        // Aligns the filled list to the start edge, unlike the centered empty state.
        lp.gravity = Gravity.START;

        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "607photomoreright");
                getContext().startActivity(new Intent(getContext(), BackMirrorMediaListActivity.class));
            }
        });

        eventContainer.setLayoutParams(lp);
    }

    /**
     * 设置按钮点击监听
     */
    public void setOnBackMirrorInteractionListener(@NonNull OnBackMirrorInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Callback for the card's more button, invoked from its click handler on the UI thread.
     */
    public interface OnBackMirrorInteractionListener {
        void onBackMirrorMore();

    }
}
