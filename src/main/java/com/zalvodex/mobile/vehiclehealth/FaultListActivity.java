/*
 * Shows the latest faults of the current vehicle in two lists, current and history, with a
 * progress ring fed by the fault count. onCreate binds the views, sets the ring's maximum and
 * calls requestFaults. The response listener stores both arrays in fields, toggles the empty views
 * and list areas, and creates or refreshes each adapter. The click listeners read those same
 * fields by position and open FaultCodeDetailActivity with a Fault extra, so the fields must stay
 * in step with what the adapters hold. A refresh from the listener repeats the whole request.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.entity.HistoryFault;
import com.zalvodex.mobile.api.response.FaultLatestResponse;
import com.zalvodex.mobile.vehiclehealth.entity.Fault;
import com.zalvodex.mobile.view.CircleProgressBar;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.IndexApi;
import app.network.ApiResponseListener;
import app.storage.SessionManager;

public class FaultListActivity extends BaseActivity {

    private RecyclerView faultRecycler;
    private RecyclerView currentFaultRecycler;
    private CircleProgressBar progressBar;
    private LinearLayout faultLayout;
    private TextView faultDescView;
    private LinearLayout currentFaultArea;
    private LinearLayout faultArea;
    private View unbindEmptyView;
    private View dataEmptyView;
    /**
     * Last current-fault array from a response, or null; CurrentFaultItemClickListener indexes it
     * by row position.
     */
    private Fault[] currentFaults;
    /**
     * Last history array, or null; each row click turns one entry into a Fault.
     */
    private HistoryFault[] historyFaults;
    /**
     * Created on the first response with history faults and reused after that, so its layout
     * manager and click listener are set only once.
     */
    private FaultAdapter faultAdapter;
    private CurrentFaultAdapter currentFaultAdapter;

    /**
     * Each call builds a new listener bound to this activity; its onRefresh calls this method
     * again, so a refresh reruns the request and all the rebinding below.
     */
    private void requestFaults() {
        IndexApi.requestLatestFault(new ApiResponseListener<FaultLatestResponse>(this, this) {

            @Override
            public void onRefresh(int requestCode) {
                requestFaults();
            }

            @Override
            public void onDataReceived(int requestCode, FaultLatestResponse response) {
                // Fields are replaced before the adapters are touched, so a click after this reads
                // the new arrays; either one may be null.
                currentFaults = response.faultset;
                historyFaults = response.historyfault;

                // Both arrays null means there is nothing to list. The data-empty view is shown
                // only when the current vehicle has a device; otherwise the unbind view is shown.
                if (currentFaults == null && historyFaults == null) {
                    if (SessionManager.getInstance().getCurrentVehicle().isVehicleDevice()) {
                        unbindEmptyView.setVisibility(View.GONE);
                        dataEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        dataEmptyView.setVisibility(View.GONE);
                        unbindEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    unbindEmptyView.setVisibility(View.GONE);
                    dataEmptyView.setVisibility(View.GONE);
                }

                // A negative count leaves the ring and notice text unchanged; a count of 3 is set
                // against the maximum of 5 from onCreate.
                if (response.faultcount >= 0) {
                    progressBar.setProgress(response.faultcount);
                    faultDescView.setText(response.noticemsg);
                }

                if (currentFaults != null) {

                    if (currentFaultAdapter == null) {
                        currentFaultAdapter = new CurrentFaultAdapter(currentFaults);

                        currentFaultRecycler.setLayoutManager(new LinearLayoutManager(FaultListActivity.this));
                        currentFaultAdapter.setItemClickListener(new CurrentFaultItemClickListener());
                        currentFaultRecycler.setAdapter(currentFaultAdapter);
                    } else {
                        // Later responses swap the data into the existing adapter and redraw every
                        // row.
                        currentFaultAdapter.setFaults(currentFaults);
                        currentFaultAdapter.notifyDataSetChanged();
                    }

                    // isShown is false when the area or any ancestor is not visible, so the area
                    // is set visible whenever it is not currently shown.
                    if (currentFaultArea.isShown() == false) {
                        currentFaultArea.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Hiding the area leaves the adapter with its previous data, which the next
                    // non-null response replaces.
                    currentFaultArea.setVisibility(View.GONE);
                }

                if (historyFaults != null) {

                    if (faultAdapter == null) {
                        faultAdapter = new FaultAdapter(historyFaults);

                        faultRecycler.setLayoutManager(new LinearLayoutManager(FaultListActivity.this));
                        faultAdapter.setItemClickListener(new FaultItemClickListener());
                        faultRecycler.setAdapter(faultAdapter);
                    } else {
                        faultAdapter.setFaults(historyFaults);
                        faultAdapter.notifyDataSetChanged();
                    }

                    if (faultArea.isShown() == false) {
                        faultArea.setVisibility(View.VISIBLE);
                    }
                }else {
                    faultArea.setVisibility(View.GONE);
                }
            }
        }, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_code_detail);

        currentFaultRecycler = findViewById(R.id.rv_current_fault);
        progressBar = findViewById(R.id.cpb_progress);
        faultLayout = findViewById(R.id.ll_fault_layout);
        faultDescView = findViewById(R.id.tv_fault_desc);

        currentFaultArea = findViewById(R.id.ll_current_fault_area);
        faultArea = findViewById(R.id.ll_fault_area);
        faultRecycler = findViewById(R.id.rv_fault);
        faultRecycler = findViewById(R.id.rv_fault);
        faultRecycler = findViewById(R.id.rv_fault);
        unbindEmptyView = findViewById(R.id.ll_unbind_empty);
        dataEmptyView = findViewById(R.id.ll_data_empty);

        // Scale for progressBar; the response's faultcount is set against this maximum.
        progressBar.setMax(5);
        // Issued after every view that the listener touches has been bound.
        requestFaults();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The superclass result is returned unchanged; the help button is placed on the custom
        // action bar, not in the menu.
        boolean flag = super.onCreateOptionsMenu(menu);

        getCustomActionBar().setRightButtonText("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog body comes from R.string.fault_desc, and the dialog is shown under
                // the tag contrast.
                LosDialogFragment dialog = LosDialogFragment.newInstance("什么是故障码", getResources().getString(R.string.fault_desc), true, "", "知道了");
                dialog.show(getSupportFragmentManager(), "contrast");
            }
        });

        return flag;
    }

    /**
     * History entries are converted into Fault so that the detail screen receives the same extra
     * type from both lists.
     */
    public class FaultItemClickListener implements FaultAdapter.ItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            // position must match historyFaults, which holds the array last handed to the adapter.
            HistoryFault historyFault = historyFaults[position];
            Fault fault = new Fault(historyFault.getCode(), historyFault.getDescription(), historyFault.getDetail());

            Intent intent = new Intent(FaultListActivity.this, FaultCodeDetailActivity.class);
            intent.putExtra("fault", fault);
            intent.putExtra("hasDiagnose", false);

            startActivity(intent);
        }
    }

    public class CurrentFaultItemClickListener implements CurrentFaultAdapter.ItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            // The response's Fault object is passed as is; both lists send hasDiagnose false.
            Fault fault = currentFaults[position];

            Intent intent = new Intent(FaultListActivity.this, FaultCodeDetailActivity.class);
            intent.putExtra("fault", fault);
            intent.putExtra("hasDiagnose", false);

            startActivity(intent);
        }
    }
}
