package com.zalvodex.mobile.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalvodex.mobile.BaseWebPageActivity;
import com.zalvodex.mobile.R;

/**
 * 积分商城: the points shop web page. The toolbar takes the colours given as hex strings in the
 * extras "navColor" (background) and "titleColor" (title text).
 */
public class BonusShopActivity extends BaseWebPageActivity {

    @Override
    public StringBuilder appendUrl(StringBuilder url) {
        url.append("https://bonus.m.carlife.example/?");
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String navColor = getIntent().getStringExtra("navColor");
        String titleColor = getIntent().getStringExtra("titleColor");
        if (!TextUtils.isEmpty(navColor)) {
            ((Toolbar) findViewById(R.id.tlb_abwp_toolbar)).setBackgroundColor(Color.parseColor(navColor));
        }
        if (!TextUtils.isEmpty(titleColor)) {
            ((TextView) findViewById(R.id.txt_abwp_title)).setTextColor(Color.parseColor(titleColor));
        }
    }
}
