/*
 * Hosts the older blog main screen under its router path, inflating the blog main layout and
 * applying a light status-bar style in onCreate; it has no other behaviour.
 */
package com.zalvodex.mobile.blog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.mobile.R;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;

@Route(path = "/old/BlogMainActivity")
public class BlogMainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_main);
        UltimateBarX.with(this).light(true).applyStatusBar();
    }
}
