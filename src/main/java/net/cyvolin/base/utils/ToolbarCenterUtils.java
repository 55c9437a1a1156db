/*
 * Wires an activity's toolbar layout to a centred title and subtitle. initToolbar finds views by
 * id in the activity, so it needs the content view already set. It makes the toolbar the support
 * action bar and maps its navigation button to back navigation. The static getters expose the
 * activity and fragment, which FragmentBackClickListener uses.
 */
package net.cyvolin.base.utils;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvolin.base.R;

public class ToolbarCenterUtils {
    public AppCompatActivity activity;
    public Fragment fragment;

    public Toolbar toolbar;
    public TextView titleView;
    public TextView subtitleView;

    /**
     * A null activity leaves every view field null, so setTitle and setSubtitle then do nothing.
     */
    public ToolbarCenterUtils(AppCompatActivity activity) {
        if (activity != null) {
            this.activity = activity;

            initToolbar();
        }
    }

    public static AppCompatActivity getActivity(ToolbarCenterUtils utils) {
        return utils.activity;
    }

    public static Fragment getFragment(ToolbarCenterUtils utils) {
        return utils.fragment;
    }

    public final void initToolbar() {
        if (null == activity) {
            return;
        }
        toolbar = activity.findViewById(R.id.base_toolbar);
        if (null == toolbar) {
            return;
        }
        activity.setSupportActionBar(toolbar);

        titleView = activity.findViewById(R.id.base_txt_toolbar_center_title);
        subtitleView = activity.findViewById(R.id.base_txt_toolbar_center_subtitle);
        // The default action bar title is hidden only when a centred title view exists, so a title
        // is shown either way.
        if (null != titleView && null != activity.getSupportActionBar()) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);//去掉默认标题
        }

        toolbar.setNavigationOnClickListener(v -> {
            if (null != activity) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * A null or empty title leaves the current text unchanged. For example, a 12-character title
     * becomes its first 10 characters plus "...".
     */
    public void setTitle(String title) {
        if (null == toolbar || null == titleView) return;

        if (TextUtils.isEmpty(title)) return;

        if (title.length() > 10) { //标题超过10个字符时截断
            title = title.substring(0, 10) + "...";
        }
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }
}
