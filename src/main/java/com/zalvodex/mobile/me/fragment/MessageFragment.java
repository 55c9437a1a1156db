/*
 * Message center listing three notification categories and opening the matching list fragment.
 * onCreate keeps the arguments and their type. initData cancels the app's shown notifications,
 * binds MessageAdapter, copies the anfang, trips and system flags into FLAGS and, when type is
 * 1014, 1015 or 9999, opens that category at once. A list item click opens the category at its
 * position, and UpdateNotifyEvent is throttled by isLoading and a ResetLoadingTask posted 300 ms
 * later.
 */
package com.zalvodex.mobile.me.fragment;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zalvodex.mobile.LosBaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.event.UpdateNotifyEvent;

/**
 * 消息列表
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class MessageFragment extends LosBaseFragment implements OnItemClickListener {

    // CATEGORY, DRAWABLES and FLAGS share indices 0 to 2, matching the positions handled in
    // enterMessage.
    final String[] CATEGORY = { "安防通知", "行程报告", "系统通知" };
    final int[] DRAWABLES = { 2130903462, 2130903463, 2130903464 };
    // Filled from the anfang, trips and system arguments; all stay false without arguments.
    boolean[] FLAGS = new boolean[] { false, false, false };
    boolean isLoading;
    private int type;
    MessageAdapter adapter;

    // Maps a position to a type code, title and list fragment; for example, position 1 gives type
    // 1015, the trip report title and a TripListFragment tagged TripsFragment. Positions outside 0
    // to 2 do nothing.
    private void enterMessage(int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0: // 安防通知
                bundle.putInt("type", 1014);
                bundle.putString("title", "安防通知");
                ListBaseFragment anFangFragment = new AnFangListFragment();
                anFangFragment.setArguments(bundle);
                getFragmentManager().a().a(R.id.content_frame, anFangFragment, "AnFangFragment")
                        .a((String) null).c();
                break;
            case 1: // 行程报告
                bundle.putInt("type", 1015);
                bundle.putString("title", "行程报告");
                ListBaseFragment fragment = new TripListFragment();
                fragment.setArguments(bundle);
                getFragmentManager().a().a(R.id.content_frame, fragment, "TripsFragment")
                        .a((String) null).c();
                break;
            case 2: // 系统通知
                bundle.putInt("type", 9999);
                bundle.putString("title", "系统通知");
                ListBaseFragment fragment2 = new SystemListFragment();
                fragment2.setArguments(bundle);
                getFragmentManager().a().a(R.id.content_frame, fragment2, "SystemFragment")
                        .a((String) null).c();
                break;

        }
    }

    public static MessageFragment newInstance(Bundle bundle) {
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 取消通知
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has shown, each time initData runs.
        mNotificationManager.cancelAll();

        ListView listview = (ListView) findViewById(R.id.lv_message_classify);
        adapter = new MessageAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        if (this.bundle != null) {
            FLAGS[0] = this.bundle.getBoolean("anfang");
            FLAGS[1] = this.bundle.getBoolean("trips");
            FLAGS[2] = this.bundle.getBoolean("system");
        }
        adapter.notifyDataSetChanged();
        // type is 0 when no argument was given, so the default case keeps the category list on
        // screen.
        switch (type) {
            case 1014: // 安防
                enterMessage(0);
                break;
            case 1015: // 行程报告
                enterMessage(1);
                break;
            case 9999: // 系统
                enterMessage(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(2130968865, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Kept for initData; without arguments, bundle and type stay at their defaults.
            this.bundle = getArguments();
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBar.setTitle("消息中心");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onEventMainThread(UpdateNotifyEvent event) {
        // Events arriving while isLoading is true are dropped; ResetLoadingTask is posted after
        // 300 ms.
        if(isLoading) return;
        isLoading = true;
        new Handler().postDelayed(new ResetLoadingTask(this), 300);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        enterMessage(position);
    }
}
