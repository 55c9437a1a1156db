/*
 * Base fragment that splits setup into hooks: onCreateView calls initView for the root view and
 * then findViewById(), and onActivityCreated later calls setListener and then initData, so
 * subclasses can rely on views being bound first. It registers with EventBus in onCreate,
 * unregisters in onDestroy, and turns matching NetworkNotConnectedEvent posts into
 * networkException calls.
 */
package com.zalvodex.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodex.mobile.event.NetworkNotConnectedEvent;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public abstract class LosBaseFragment extends BaseFragment implements View.OnClickListener {
    // 绑定的activity的上下文
    public Context context;
    public Bundle bundle;
    // 当前fragment的根视图
    private View rootView;

    /**
     * 取控件
     */
    public View findViewById(int id) {
        // Valid only after onCreateView has stored the root view; before that rootView is null and
        // this throws a NullPointerException.
        return rootView.findViewById(id);
    }

    public void findViewById() {
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract View initView(LayoutInflater inflater);

    public void networkException(String sender) {
        ToastUtils.showToast(R.string.no_internet);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
        initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = initView(inflater);
        findViewById();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(NetworkNotConnectedEvent event) {
        String sender = event.getSender();
        // Reacts only when the event's sender equals the simple class name of the host activity,
        // e.g. a sender of "LoginActivity" reaches fragments hosted in LoginActivity.
        if (context.getClass().getSimpleName().equals(sender)) {
            networkException(sender);
        }
    }

    public void setListener() {
    }


}
