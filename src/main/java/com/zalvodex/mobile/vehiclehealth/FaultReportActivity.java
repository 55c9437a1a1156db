/*
 * Lists fault report entries that arrive in the launching intent as a Parcelable array under
 * faultReport. onCreate casts each element to FaultIndex and hands the array to
 * FaultReportAdapter, whose rows show each entry's paramname and paramvalue. With a null or empty
 * extra no adapter is set, and the list shows its empty view.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.ArrayBaseAdapter;
import com.zalvodex.mobile.utils.ViewUtils;
import com.zalvodex.mobile.vehiclehealth.entity.FaultIndex;
import com.zalvodex.mobile.view.EmptyDataView;

/**
 * 故障上报列表
 */
public class FaultReportActivity extends BaseActivity {

    private ListView faultListView;
    private EmptyDataView emptyView;
    private Parcelable[] faultReportParcels;
    private FaultIndex[] faultIndexes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_report);

        faultListView = findViewById(R.id.liv_afr_reports);
        emptyView = findViewById(R.id.edv_afr_empty);
        // Set before any adapter, so the empty view already covers the case where none is set
        // below.
        faultListView.setEmptyView(emptyView);

        faultReportParcels = getIntent().getParcelableArrayExtra("faultReport");
        if (faultReportParcels != null && faultReportParcels.length > 0) {

            faultIndexes = new FaultIndex[faultReportParcels.length];
            for (int i = 0; i < faultReportParcels.length; i++) {
                // An element that is not a FaultIndex throws ClassCastException here.
                faultIndexes[i] = (FaultIndex) faultReportParcels[i];
            }

            FaultReportAdapter adapter = new FaultReportAdapter(faultIndexes);
            faultListView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both arrays are released once the activity is destroyed.
        faultReportParcels = null;
        faultIndexes = null;
    }

    public class FaultReportAdapter extends ArrayBaseAdapter<FaultIndex> {

        public FaultReportAdapter(FaultIndex[] data) {
            super(data);
        }

        @Override
        public View buildView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a layout is inflated only when the list passes no view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(FaultReportActivity.this).inflate(R.layout.item_fault_report, parent, false);
            }

            TextView errorNameTxt = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_ifr_error_name);
            TextView errorCountTxt = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_ifr_error_count);

            FaultIndex fault = getItem(position);

            // A null item leaves whatever text the recycled row held before.
            if (fault != null) {
                errorNameTxt.setText(fault.paramname);
                errorCountTxt.setText(fault.paramvalue);
            }

            return convertView;
        }
    }
}
