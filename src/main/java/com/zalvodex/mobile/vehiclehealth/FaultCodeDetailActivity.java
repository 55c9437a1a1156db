/*
 * Shows one fault's code, description and detail, taken from the Parcelable "fault" extra of the
 * starting intent, with the code prefixed by "故障码：" (fault code).
 */
package com.zalvodex.mobile.vehiclehealth;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehiclehealth.entity.Fault;

public class FaultCodeDetailActivity extends BaseActivity {

    private TextView codeText;
    private TextView descriptionText;
    private TextView detailText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_detail);
        codeText = findViewById(R.id.txt_afcd_fault_code);
        descriptionText = findViewById(R.id.txt_afcd_fault_description);
        detailText = findViewById(R.id.txt_afcd_fault_detail);
        // The fault is used without a null check, so the intent must carry this extra.
        Fault fault = getIntent().getParcelableExtra("fault");
        codeText.setText("故障码：" + fault.code);
        descriptionText.setText(fault.description);
        detailText.setText(fault.detail);
    }
}
