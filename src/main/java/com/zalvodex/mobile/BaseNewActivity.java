/*
 * Every screen's layout is wrapped in the shared activity_base layout: setContentView inflates the
 * base, then inflates the requested layout into its ViewStub.
 */
package com.zalvodex.mobile;

import android.view.ViewStub;
import android.widget.Button;

import androidx.annotation.LayoutRes;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 基础页面
 */
public class BaseNewActivity extends BaseAppCompatActivity {

    public AppBarLayout layout_appbar;
    public Button toolbar_btn_left;
    public Button toolbar_btn_right;

    @Override
    public void initToolbar() {
        super.initToolbar();

        layout_appbar = this.findViewById(R.id.layout_appbar);
        // Runs after super.initToolbar, which must have set toolbar, since both buttons are looked
        // up inside it.
        toolbar_btn_left = toolbar.findViewById(R.id.toolbar_btn_left);
        toolbar_btn_right = toolbar.findViewById(R.id.toolbar_btn_right);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_base);
        ViewStub contentView = this.findViewById(R.id.content_viewStub);
        contentView.setLayoutResource(layoutResID);
        contentView.inflate();
    }
}
