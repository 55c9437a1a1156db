/*
 * Shows the latest vehicle health diagnosis. onCreate binds the views and starts
 * loadDiagnoseResult, which requests data through IndexApi and fills the screen from the response:
 * the header descriptions, the fault code summary and image, the table of indexes and the numbered
 * suggestion list. Pull-to-refresh, the listener's onRefresh callback and a tap on the
 * network-error view all run the same load again. Tapping a table row that has history opens
 * ConditionDetailActivity with that index's key. The fault layout opens FaultListActivity, and the
 * action-bar button logs an analytics event and then opens HistoryChartActivity.
 */
package com.zalvodex.mobile.vehiclehealth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.FullWOCLatestRequest;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.vehiclehealth.entity.FullWOCIndex;
import com.zalvodex.mobile.view.NetworkErrorView;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import api.IndexApi;
import app.network.ApiResponseListener;

/**
 * 诊断结果界面
 */

@Route(path = "/old/DiagnoseResultActivity")
public class DiagnoseResultActivity extends BaseActivity implements CustomeSwipeRefreshLayout.OnPullRefreshListener {
    private LinearLayout resultLayout;//主内容
    private LinearLayout suggestLayout;
    private LinearLayout faultLayout;//故障总览布局
    private TableLayout faultTable;
    private ImageView healthStateImage;
    private TextView healthDescText;//健康情况说明
    private TextView healthSubDescText;//健康情况子说明
    private TextView timeText;//数据更新时间
    private TextView faultCountText;//故障数量
    private NetworkErrorView networkErrorView;
    private CustomeSwipeRefreshLayout swipeRefreshLayout;
    private boolean loading;
    private View emptyView ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_result);

        resultLayout = findViewById(R.id.ll_diagnosis_result);
        suggestLayout = findViewById(R.id.ll_diagnosis_suggest);
        faultLayout = findViewById(R.id.ll_fault_layout);
        faultTable = findViewById(R.id.tl_diagnosis_fault);
        healthStateImage = findViewById(R.id.iv_healh_state);
        healthDescText = findViewById(R.id.tv_healh_desc);
        healthSubDescText = findViewById(R.id.tv_healh_subdesc);
        timeText = findViewById(R.id.tv_healh_time);
        faultCountText = findViewById(R.id.tv_fault);
        networkErrorView = findViewById(R.id.ib_null_network);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        // Both clicks go to this activity's onClick below, which chooses what to do by view id.
        faultLayout.setOnClickListener(this);
        networkErrorView.setOnClickListener(this);
        emptyView = findViewById(R.id.ll_data_empty);
        // Only the first load starts here; later loads come from pull-to-refresh, the listener's
        // onRefresh or a retry tap.
        loadDiagnoseResult();

    }

    //加载健康诊断数据
    private void loadDiagnoseResult() {
        loading = true;
        // The second constructor argument is the activity only while timeText is empty. That holds
        // until a response with an index set has been shown; later reloads pass null instead.
        IndexApi.getFullWOCLatest(new ApiResponseListener<FullWOCLatestRequest>(this, TextUtils.isEmpty(timeText.getText().toString())?this:null) {

            @Override
            public void onRefresh(int what) {
                loadDiagnoseResult();
            }

            @Override
            public void onDataReceived(int what, FullWOCLatestRequest data) {
                networkErrorView.setVisibility(View.GONE);
                if(swipeRefreshLayout!= null){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With no payload the empty view is shown and everything rendered earlier stays as
                // it was.
                if(data.data == null){
                   emptyView .setVisibility(View.VISIBLE);
                    return;
                }
                // This is the base class's own networkErrorView field, which the field of the same
                // name in this class hides, so it is reached through super.
                if(DiagnoseResultActivity.super.networkErrorView!= null && DiagnoseResultActivity.super.networkErrorView.isShown()){
                    DiagnoseResultActivity.super.networkErrorView.setVisibility(View.GONE);
                }
                emptyView .setVisibility(View.GONE);
                // If resultdes is empty, both description texts keep their previous values.
                if(!TextUtils.isEmpty(data.resultdes)){
                    // The first line goes to the main description and the second to the
                    // sub-description, and any further lines are dropped. For example, "Good\nNo
                    // issues\nx" shows "Good" and "No issues". Text with no newline fills the main
                    // description and clears the sub-description.
                    String[] healths = data.resultdes.split("\\n");
                    if(healths.length>=2){
                        healthDescText.setText(healths[0]);
                        healthSubDescText.setText(healths[1]);
                    }else{
                        healthDescText.setText(data.resultdes);
                        healthSubDescText.setText("");
                    }
                }
                // Each code is followed by a space, so {"P0101","P0300"} becomes "P0101 P0300 ". A
                // non-empty array also switches the image to the abnormal picture.
                String fault = "";
                if(data.data.faultcodes!=null&&data.data.faultcodes.length > 0){
                    for(String faultCode : data.data.faultcodes){
                        fault += faultCode + " ";
                    }
                    healthStateImage.setImageResource(R.mipmap.diagnose_pic_abnormal);
                }else{
                    healthStateImage.setImageResource(R.mipmap.diagnose_pic_normal);
                }
                // With no codes this shows "0个" (zero) in the title colour; otherwise it shows the
                // joined codes in yellow.
                faultCountText.setText(TextUtils.isEmpty(fault) ? "0个" : fault);
                faultCountText.setTextColor(getResources().getColor(TextUtils.isEmpty(fault) ? R.color.txt_color_title : R.color.progressbar_yellow_start_fg));
                // The table, the data time and the suggestion list are all updated only when
                // indexset is present. A response without it leaves all three untouched.
                if( data.data.indexset != null ){
                    // The old rows are cleared first so that a refresh does not append duplicates.
                    faultTable.removeAllViews();
                    for(FullWOCIndex index : data.data.indexset){
                        View treeItem = LayoutInflater.from(DiagnoseResultActivity.this).inflate(R.layout.item_diagnose_result, null);
                        TextView optionText = treeItem.findViewById(R.id.txt_idr_option);
                        optionText.setText(index.name, TextView.BufferType.SPANNABLE);
                        TextView stateText = treeItem.findViewById(R.id.txt_idr_state);
                        TextView referenceTitle = treeItem.findViewById(R.id.tv_reference);
                        TextView value2 = treeItem.findViewById(R.id.txt_idr_reference_value);
                        ImageView iv_detail = treeItem.findViewById(R.id.iv_arrow);

                        TextView value1 = treeItem.findViewById(R.id.txt_idr_cur_value);
                        // The value is converted to a string, then passed through
                        // NumberFormatUtils.trimTrailingZeroes before display.
                        String statu = index.value+"";
                        statu = NumberFormatUtils.trimTrailingZeroes(statu);
                        value1.setText(statu);
                        // A statuscode of 0 shows "正常" (normal), 1 shows "偏低" (low) in red, and
                        // any other value shows "偏高" (high) in red.
                        if(index.statuscode != 0){
                            stateText.setTextColor(Color.RED);
                            stateText.setText(index.statuscode == 1?"偏低":"偏高");
                        }else{
                            stateText.setText("正常");
                        }
                        // When the reference is empty, both its label and its value are hidden,
                        // although the value text is still set.
                        referenceTitle.setVisibility(TextUtils.isEmpty(index.reference) ? View.GONE : View.VISIBLE);
                        value2.setVisibility(TextUtils.isEmpty(index.reference) ? View.GONE : View.VISIBLE);
                        value2.setText(NumberFormatUtils.trimTrailingZeroes(index.reference));
                        // Only rows with havehistory equal to 1 get a click handler and the detail
                        // arrow.
                        if(index.havehistory == 1){
                            treeItem.setOnClickListener( new OnItemClickListener(index));
                            iv_detail.setVisibility(View.VISIBLE);
                        }else{
                            iv_detail.setVisibility(View.GONE);
                        }
                        faultTable.addView(treeItem);
                            // A full-width divider one pixel high follows every row, including the
                            // last.
                            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            View divider = new View(DiagnoseResultActivity.this);
                            divider.setBackgroundResource(R.color.base_gray3);
                            faultTable.addView(divider,lp);

                       }
                    // Setting this text makes timeText non-empty, which changes the listener
                    // argument chosen on later loads.
                    timeText.setText("数据时间 : " + data.data.dtcheck);

                    // The suggestions are rebuilt from scratch and numbered from 1, so the second
                    // item reads "2、" followed by its text. A null or empty array hides the whole
                    // section.
                    if(data.exceptionitems != null && data.exceptionitems.length>0){
                        suggestLayout.removeAllViews();
                        suggestLayout.setVisibility(View.VISIBLE);
                        for(int i =0; i < data.exceptionitems.length; i++){
                            String exceptionitem = data.exceptionitems[i];
                            View treeItem = LayoutInflater.from(DiagnoseResultActivity.this).inflate(R.layout.item_diagnosis_fault, null);
                            TextView txt = treeItem.findViewById(R.id.tv_suggest_desc);
                            txt.setText(""+(i+1) + "、"+ exceptionitem);
                            suggestLayout.addView(treeItem);
                        }
                    }else{
                        suggestLayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<FullWOCLatestRequest> response) {
                // On failure the spinner is stopped. The error view appears only when there is no
                // connection, so other failures keep the current content on screen.
                super.onFailed(what, response);
                if(swipeRefreshLayout!= null){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(!NetworkUtils.isNetworkConnected()){
                    networkErrorView.setVisibility(View.VISIBLE);
                }

            }

        },this);
    }

    /**
     * Holds one table index and opens ConditionDetailActivity for it, passing the index key as the
     * "key" extra.
     */
    public class OnItemClickListener implements View.OnClickListener{

        private final FullWOCIndex fault;
        public OnItemClickListener(FullWOCIndex fault){
            this.fault = fault;
        }

        @Override
        public void onClick(View v) {
            if(fault != null){
                Intent i = new Intent(DiagnoseResultActivity.this,ConditionDetailActivity.class);
                i.putExtra("key",fault.key);
                startActivity(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then this class checks its own ids.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ib_null_network) {//空网络
            // The retry runs only when a connection is present; otherwise the error view stays
            // visible.
            if(NetworkUtils.isNetworkConnected()){
                networkErrorView.setVisibility(View.GONE);
                loadDiagnoseResult();
            }
        } else if (id == R.id.ll_fault_layout) {
            Intent intent = new Intent(this, FaultListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isCreateOptionsMenu = super.onCreateOptionsMenu(menu);
        // Adds the "历史图表" (history chart) button to the custom action bar each time the options
        // menu is created.
        getCustomActionBar().setRightButtonText("历史图表", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DiagnoseResultActivity.this, "6zhenduan2carhealthchart");
                Intent intent = new Intent(DiagnoseResultActivity.this, HistoryChartActivity.class);
                startActivity(intent);
            }
        });
        return isCreateOptionsMenu;
    }

    @Override
    public void onRefresh() {
        loadDiagnoseResult();
    }
}
