/*
 * A settings row that inflates a title, an on/off toggle, a progress bar and an error label into
 * itself, styled from XML attributes. The owning screen binds the toggle to a setting code and a
 * vehicle id. As a LoadingCallback, the row shows progress and disables the toggle while a request
 * runs, and re-enables the toggle afterwards. It reveals the error label on network failure.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.callback.LoadingCallback;
import com.zalvodex.mobile.callback.NetworkErrorType;

/**
 * 当前消息设置滑动员控件
 */
public class MessageSettingView extends RelativeLayout implements LoadingCallback {
    ToggleButton toggle;
    BaseActivity activity;
    String option;
    TextView errorView;
    SettingCheckListener checkedListener;
    private TextView titleView;
    private ProgressBar progressBar;

    /**
     * The context is cast to BaseActivity, so the view can only be inflated inside such an
     * activity. Styled attribute 0 is the title and 1 the initial checked state (default false).
     * Attribute 2 picks the selector background when true, otherwise a semi-transparent white. The
     * initial setChecked runs before any listener is bound, so it triggers nothing.
     */
    public MessageSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        View.inflate(context, R.layout.message_setting_switch_view, this);
        titleView = (TextView) findViewById(R.id.message_setting_switch_title);
        errorView = (TextView) findViewById(R.id.message_setting_switch_error_view);//网络错误
        toggle = (ToggleButton) findViewById(R.id.message_setting_switch_btn);
        progressBar = (ProgressBar) findViewById(R.id.loading_bar);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.message_setting_view);
        titleView.setText(typedArray.getString(0));
        toggle.setChecked(typedArray.getBoolean(1, false));
        if (typedArray.getBoolean(2, false)) {
            this.setBackgroundResource(R.drawable.selector_setting_item);
        } else
            this.setBackgroundColor(0xbbffffff);
        typedArray.recycle();
    }

    public void setToggleChecked(boolean status) {
        toggle.setChecked(status);
    }

    /**
     * Reports true when the toggle is missing, so callers treat an absent toggle as on.
     */
    public boolean getToggleChecked() {
        return toggle != null ? toggle.isChecked() : true;
    }

    /**
     * Only "1" and "0" change the state; null or any other string leaves the toggle as it is. Once
     * bindToggle has run, a real change here reaches its listener, because ToggleButton notifies
     * its listener whenever setChecked changes the state.
     */
    public void setToggleChecked(String status) {
        if ("1".equals(status))
            toggle.setChecked(true);
        else if ("0".equals(status))
            toggle.setChecked(false);
    }

    public void setOpt(String opt) {
        this.option = opt;
    }

    /**
     * 绑定设置开关
     *
     * @param settingPosition 设置项编号
     * @param vid             车辆id
     */
    public void bindToggle(final int settingPosition, final String vid) {
        // Replaces any earlier listener on the toggle, since a ToggleButton holds one change
        // listener. Later user or programmatic changes go to a ToggleCheckedListener built with
        // this row, the setting code and the vehicle id.
        this.toggle.setOnCheckedChangeListener(new ToggleCheckedListener(this, settingPosition, vid));
    }

    /**
     * Only stores the listener in checkedListener; it is not registered on the toggle here.
     */
    public void setOnCheckedChangeListener(SettingCheckListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public void onLoading() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        toggle.setEnabled(false);
    }

    @Override
    public void endLoading() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        toggle.setEnabled(true);
    }

    @Override
    public void onNetworkError(NetworkErrorType errorType) {
        // Nothing in this class hides the error label again; endLoading leaves it visible.
        errorView.setVisibility(View.VISIBLE);
    }
}
