package com.zalvodex.mobile.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import events.VehicleInfoUpdateEvent;
import push.LiveEventPushMsg;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.entity.UnReadMsg;
import com.zalvodex.mobile.api.response.UnReadStatusResponse;
import com.zalvodex.mobile.event.MessageEvent;
import com.zalvodex.mobile.home.NewMainActivity;

import de.greenrobot.event.EventBus;

import api.MessageApi;

import app.network.ApiResponseListener;

import config.AppConfig;

/**
 * Message centre with four categories. titles, icons, businessTypes and targetActivities are
 * parallel arrays indexed by row, so they must keep the same length and order.
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public final int requestCode = 1000;

    public MessageActivity activity = this;

    public ListView listView;
    public MessageAdapter adapter;
    public final String[] titles = {"车辆消息", "系统通知", "评论&赞", "私信"};
    public final int[] icons = {R.mipmap.message_af, R.mipmap.message_xt, R.mipmap.message_xcbg, R.mipmap.icon_message_letter};
    public final int[] businessTypes = {1016, 9999, 1017, 1018};
    public Class[] targetActivities = new Class[]{VehicleMessageAct.class, SystemMessageAct.class, CommentMessageAct.class, PersonalLetterMessageAct.class};
    /**
     * Starting state before the server answers. Status true hides a row's red dot.
     */
    public UnReadMsg[] unReadMsgs = {new UnReadMsg(1016, "", true, ""), new UnReadMsg(9999, "", true, ""), new UnReadMsg(1017, "", true, ""), new UnReadMsg(1018, "", true, "")};

    public void loadUnReadStatus(boolean showWaiting) {
        // The activity is passed as the second argument only when showWaiting; push and result
        // refreshes pass null.
        MessageApi.getUnReadStatus(new ApiResponseListener<UnReadStatusResponse>(this, showWaiting ? this : null) {
            @Override
            public void onDataReceived(int requestId, UnReadStatusResponse responseData) {
                // Replaces the whole array. Rows are matched by business type, not position, so
                // the server's order does not matter.
                unReadMsgs = responseData.getOrderState();
                if (adapter == null) {
                    adapter = new MessageAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }, this);
    }

    @Override
    public void observeEventBus() {
        super.observeEventBus();
        // Bound to this activity's lifecycle. Each push message reloads unread state without the
        // waiting argument.
        LiveEventBus.get(LiveEventPushMsg.class).observe(this, new Observer<LiveEventPushMsg>() {
            @Override
            public void onChanged(LiveEventPushMsg liveEventPushMsg) {
                loadUnReadStatus(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens opened with requestCode 1000 and with 0 both land here. Any RESULT_OK reloads
        // the list.
        if (resultCode == RESULT_OK) {
            loadUnReadStatus(false);
        }
    }

    public class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call; the recycled view is not reused.
            view = LayoutInflater.from(activity).inflate(R.layout.home_page_item_letter, null);
            UnReadMsg unReadMsg = null;
            // If a type appears twice, the last match wins. If it is absent, unReadMsg stays null.
            for (UnReadMsg e : unReadMsgs) {
                if (e.getBusinesstype() == businessTypes[i]) {
                    unReadMsg = e;
                }
            }
            TextView textview = view.findViewById(R.id.txt_letter_nicename);
            TextView txt_time = view.findViewById(R.id.txt_letter_time);
            TextView content = view.findViewById(R.id.txt_letter_content);
            ImageView headerImg = view.findViewById(R.id.img_letter_header);
            ImageView rightImg = view.findViewById(R.id.view_arrow);
            // With four entries from the server, this is the private-letter row, which shows no
            // preview or time.
            if (i == unReadMsgs.length - 1) {
                content.setVisibility(View.GONE);
                txt_time.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                txt_time.setVisibility(View.VISIBLE);
                content.setText(unReadMsg.getContent());
                txt_time.setText(unReadMsg.getTime());
            }
            textview.setText(titles[i]);
            textview.setTextSize(16);
            headerImg.setImageResource(icons[i]);
            rightImg.setVisibility(View.INVISIBLE);
            Drawable dot = getResources().getDrawable(R.mipmap.red_dot);
            // The dot shows unless a matching entry has status true; a missing entry also shows
            // the dot.
            dot = (unReadMsg != null && unReadMsg.isStatus()) ? null : dot;
            textview.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dot, null);
            return view;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_fragment);
        activity = this;
        listView = findViewById(R.id.lv_message_center);
        listView.setOnItemClickListener(this);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // 根据推送的消息类型直接打开对应的消息列表
        switch (AppConfig.messageType) {
            case 1:
                startActivityForResult(new Intent(activity, SystemMessageAct.class), requestCode);
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                startActivityForResult(new Intent(activity, VehicleMessageAct.class), requestCode);
                break;
            case 3:
                startActivityForResult(new Intent(activity, CommentMessageAct.class), requestCode);
                break;
            case 4:
                startActivityForResult(new Intent(activity, PersonalLetterMessageAct.class), requestCode);
                break;
            default:
                loadUnReadStatus(true);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Row position indexes targetActivities.
        Intent intent = new Intent(this, targetActivities[position]);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onBackPressed() {
        // Posts to both buses before finishing so the main screen and vehicle info refresh.
        EventBus.getDefault().post(new MessageEvent(NewMainActivity.class.getName()));
        LiveEventBus.get(VehicleInfoUpdateEvent.class).post(new VehicleInfoUpdateEvent());
        super.onBackPressed();
    }

    /**
     * greenrobot EventBus handler, picked up by the onEvent name. It reloads only when this
     * class's name contains the event's class name. For example, "MessageActivity" matches
     * "com.zalvodex.mobile.me.MessageActivity".
     */
    public void onEvent(MessageEvent messageType) {
        if (getClass().getName().contains(messageType.getClassName())) {
            loadUnReadStatus(false);
        }
    }
}
