/*
 * Shows the blog_activity_test layout when created and adds no other behaviour to BaseNewActivity.
 */
package com.zalvodex.mobile.blog;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;

public class BlogTestActivity extends BaseNewActivity {
    private TextView mTxtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_test);
    }
}
