/*
 * start packs the values into extras and opens the screen. onCreate reads the value, message and
 * time back by the same keys and fills one text view with each.
 */
package com.zalvodex.mobile.voltage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvodex.mobile.R;

/**
 * The battery voltage (route /old/VoltageActivity): the last value, its status message and the
 * time it was read. A value of "-1" means no reading.
 */
public class VoltageActivity extends AppCompatActivity {

    /**
     * These extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, String value, String msg, String time, String vid) {
        Intent intent = new Intent(context, VoltageActivity.class);
        intent.putExtra("voltage_value", value);
        intent.putExtra("voltage_msg", msg);
        intent.putExtra("voltage_time", time);
        intent.putExtra("vid", vid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage);
        // An empty or missing value and "-1" both show the no-data string. Any other value gets a
        // V unit, so "12.6" shows "12.6V".
        String value = getIntent().getStringExtra("voltage_value");
        ((TextView) findViewById(R.id.txt_voltage_value)).setText(
                TextUtils.isEmpty(value) || "-1".equals(value) ? getString(R.string.voltage_no_data) : value + "V");
        ((TextView) findViewById(R.id.txt_voltage_msg)).setText(getIntent().getStringExtra("voltage_msg"));
        ((TextView) findViewById(R.id.txt_voltage_time)).setText(getIntent().getStringExtra("voltage_time"));
    }
}
