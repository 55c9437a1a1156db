/*
 * Entry screen for adding a fence. Its button opens AddEditFenceActivity with the vehicle passed
 * in under "vehicle". No "fenceMode" extra is sent, so that screen opens in its default create
 * mode. After a successful result, it opens ElectronicFenceNewActivity for the same vehicle and
 * closes itself.
 */
package com.zalvodex.mobile.vehiclefence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

public class AddFencePrepareActivity extends BaseNewActivity {
    public Button fenceAddButton;
    public VehicleInfo vehicleInfo;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used by the add button below. Without a vehicle nothing
        // happens, and this screen stays open.
        if (requestCode == 100 && RESULT_OK == resultCode) {
            if (vehicleInfo != null) {
                Intent intent = new Intent(this, ElectronicFenceNewActivity.class);
                intent.putExtra("vehicleInfo", vehicleInfo);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfence_prepare);
        vehicleInfo = getIntent().getParcelableExtra("vehicle");
        fenceAddButton = findViewById(R.id.btn_fence_add);
        fenceAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no vehicle extra, the button does nothing.
                if (vehicleInfo != null) {
                    Intent intent = new Intent(AddFencePrepareActivity.this, AddEditFenceActivity.class);
                    intent.putExtra("vehicleInfo", vehicleInfo);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                }
            }
        });
    }

}
