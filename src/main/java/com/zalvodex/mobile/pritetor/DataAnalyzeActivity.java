/*
 * Screen that reads a data type and a position from its launch intent, builds a
 * DataAnalyzeLastTimeFragment from them and puts it in the fl_content container. After inflating
 * its layout it clears the inherited app bar, then wires its own back button and title view.
 * updateTitle lets other code change the toolbar text once onCreate has found the title view; a
 * call made before that does nothing.
 */
package com.zalvodex.mobile.pritetor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.DataAnalyzeLastTimeFragment;

/**
 * 驾驶数据分析界面
 */
public class DataAnalyzeActivity extends BaseNewActivity {
    public TextView toolbarTitle;

    /**
     * 更新标题
     *
     * @param title 标题
     */
    public void updateTitle(String title) {
        if (null != toolbarTitle) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Both extras default to -1 when missing, and the fragment receives that -1 unchanged.
        int dataType = intent.getIntExtra("DataType",
                -1);
        int position = intent.getIntExtra("Position",
                -1);

        DataAnalyzeLastTimeFragment dataAnalyzeLastTimeFragment = new DataAnalyzeLastTimeFragment(
                dataType, position);
        setContentView(R.layout.activity_driving_analyze);
        // Runs after setContentView so that the toolbar views looked up below come from this
        // activity's own layout.
        layout_appbar.removeAllViews();
        toolbarTitle = findViewById(R.id.txt_toolbar_title);
        findViewById(R.id.btn_tour_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataAnalyzeActivity.this.onBackPressed();
                    }
                });
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost that it may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, dataAnalyzeLastTimeFragment,
                        "DataAnalyzeFragment").commitAllowingStateLoss();
    }
}
