/*
 * Shows a per-vehicle summary of six affair categories (fuel-up, maintenance, repair, insurance,
 * annual inspection, other) as fixed rows under a banner header in a ListView. loadOverview asks
 * AffairStatisticsApi for the selected vehicle's overview and swaps in a fresh
 * VehicleManagerAdapter built from the result, or from null on failure. The request runs at
 * creation, when another vehicle is selected, on a refresh signal, and when a child screen returns
 * asking for a refresh. Row taps, the per-row add buttons and the two menu actions all pass
 * getSelectedId() to other screens. The firstLoad flag is shared between requests and decides
 * which loading indicator is shown.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetOverviewResponse;
import com.zalvodex.mobile.bases.BaseVehicleSelectionActivity;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ViewUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.AnnualInspectionView;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUpView;
import com.zalvodex.mobile.vehicleaffairs.entity.InsuranceView;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainView;
import com.zalvodex.mobile.vehicleaffairs.entity.OtherView;
import com.zalvodex.mobile.vehicleaffairs.entity.RepairView;
import com.zalvodex.mobile.vehicleaffairs.entity.VehicleAffairs;
import com.zalvodex.mobile.vehiclelife.CostStatisticActivity;
import com.zalvodex.mobile.vehiclelife.OilCardRechargeActivity;

import api.AffairStatisticsApi;
import app.network.ApiResponseListener;

/**
 * Registers this screen with ARouter under the given path so it can be opened by route as well as
 * by class.
 */
@Route(path = "/old/VehicleAffairMainActivity")
public class VehicleAffairMainActivity extends BaseVehicleSelectionActivity {

    /**
     * The list whose row 0 is the banner header and whose rows 1 to 6 come from the adapter.
     */
    public ListView listView;
    /**
     * Replaced with a new instance on every completed overview request, never updated in place.
     */
    public VehicleManagerAdapter adapter;
    public ImageView headerImage;
    /**
     * True until the first overview request succeeds or fails; it chooses the base listener's own
     * loading display over a progress dialog.
     */
    public boolean firstLoad = true;

    /**
     * Builds the list and header and starts the first request; the adapter is attached later, from
     * the request callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_manager);
        // Paired with clearTagSelection("affairs") in onDestroy, which uses the same tag.
        bindSelectorTag("affairs");
        listView = findViewById(R.id.liv_avm_transactions);

        headerImage = new ImageView(this);
        headerImage.setBackgroundResource(R.mipmap.life_banner);
        // The position received here counts the header, so the fuel-up row arrives as 1 and the
        // "other" row as 6.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header banner
                if (position == 0) {
                    return;
                }
                // The raw list position goes to the list screen unchanged, header offset included,
                // together with the current vehicle id.
                VehicleAffairsListActivity.launchForResult(VehicleAffairMainActivity.this
                        , getSelectedId(), position);
            }
        });
        // Added before any adapter is set, because older ListView versions reject a header added
        // after setAdapter.
        listView.addHeaderView(headerImage);
        // The first fetch, with firstLoad still true, so the base listener's loading display is
        // used.
        loadOverview();
    }

    /**
     * Switching vehicles re-fetches; getSelectedId() inside loadOverview already returns the new
     * vehicle.
     */
    @Override
    public void onItemSelected(String userVehicleId) {
        loadOverview();
    }

    /**
     * A child screen asks for a reload by returning RESULT_OK with the boolean extra needRefresh
     * set; a null intent, any other result code or a missing flag leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("needRefresh", false)) {
                // Builds its own listener that always shows a progress dialog and overrides no
                // failure handling, so firstLoad and any failure fallback stay untouched here.
                AffairStatisticsApi.getOverview(getSelectedId(), new ApiResponseListener<GetOverviewResponse>(this) {
                    @Override
                    public void showLoading(int what) {
                        ProgressDialogUtils.showProgress(VehicleAffairMainActivity.this);
                    }

                    @Override
                    public void onDataReceived(int what, GetOverviewResponse response) {
                        adapter = new VehicleManagerAdapter(response.affairs);
                        listView.setAdapter(adapter);
                    }
                }, "VehicleAffairMainActivity");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_affairs_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Undoes the tag binding made in onCreate once the base class has finished its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearTagSelection("affairs");
    }

    /**
     * Both actions pass the selected vehicle id; the timeline also receives the toolbar title as
     * the vehicle number.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_time_axis) {
            Intent intent = new Intent(new Intent(this, VehicleAffairTimelineActivity.class));
            intent.putExtra("vehicleId", getSelectedId());
            intent.putExtra("vehicleNumber", getToolbarTitle());
            startActivity(intent);
            // Records a Umeng analytics event for opening the timeline.
            MobclickAgent.onEvent(this, "5carmoneytime");
        } else if (id == R.id.action_statistic) {
            Intent intent = new Intent(new Intent(this, CostStatisticActivity.class));
            intent.putExtra("vehicleId", getSelectedId());
            startActivity(intent);
            // Records a Umeng analytics event for opening the cost statistics.
            MobclickAgent.onEvent(this, "5carmoneytj");
        }
        // Returns the base result for every item, including the two handled here.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Fetches the overview for the vehicle selected at call time and rebuilds the adapter from the
     * response.
     */
    public void loadOverview() {
        AffairStatisticsApi.getOverview(
                getSelectedId(),
                new ApiResponseListener<GetOverviewResponse>(this, this) {

                    // The first request uses the base listener's default loading display; later
                    // ones, such as after switching vehicles, show a progress dialog instead.
                    @Override
                    public void showLoading(int what) {
                        if(firstLoad){
                            super.showLoading(what);
                        }else{
                            ProgressDialogUtils.showProgress(VehicleAffairMainActivity.this);
                        }
                    }

                    // After the base listener handles a refresh signal, the whole request is
                    // issued again through a new listener.
                    @Override
                    public void onRefresh(int what) {
                        super.onRefresh(what);
                        loadOverview();
                    }

                    // Clearing the flag here makes every later request use the progress dialog.
                    @Override
                    public void onDataReceived(int what, GetOverviewResponse data) {
                        firstLoad = false;
                        adapter = new VehicleManagerAdapter(data.affairs);
                        listView.setAdapter(adapter);
                    }

                    // On failure the flag is still cleared, and an adapter with null data is set
                    // so all six rows appear with only their title and icon.
                    @Override
                    public void onFailed(int what, Response<GetOverviewResponse> response) {
                        super.onFailed(what, response);
                        firstLoad = false;
                        adapter = new VehicleManagerAdapter(null);
                        listView.setAdapter(adapter);
                    }
                }, "VehicleAffairMainActivity");
    }

    /**
     * Adapter for the six category rows; the data object can be null, and rows then show only
     * their title and icon.
     */
    public class VehicleManagerAdapter extends BaseAdapter {

        /**
         * Overview data for the selected vehicle; each category inside it can be null, which gives
         * that row an empty-state prompt.
         */
        public VehicleAffairs affairs;

        public VehicleManagerAdapter(VehicleAffairs affairs) {
            this.affairs = affairs;
        }

        /**
         * Always six rows, one per category, whatever the data holds; the switch in getView
         * handles positions 0 to 5.
         */
        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one category row chosen by adapter position, which excludes the header. Each case
         * sets the title and icon, returns early when there is no data, then shows either an
         * empty-state prompt or a formatted summary and wires the add button.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Reuses a recycled row when one is offered, so every state set below must be set
            // again for each row.
            if (convertView == null) {
                view = View.inflate(VehicleAffairMainActivity.this, R.layout.item_vehicle_manager, null);
            } else {
                view = convertView;
            }
            RelativeLayout layout = null;
            TextView title = ViewUtils.getCachedView(view, R.id.txt_ivm_transaction_title);
            ImageView addButton = ViewUtils.getCachedView(view, R.id.imv_ivm_add);
            TextView mainInfo = ViewUtils.getCachedView(view, R.id.txt_ivm_main_info);
            TextView subInfo = ViewUtils.getCachedView(view, R.id.txt_ivm_sub_info);
            // The oil-card recharge area is hidden on every bind and shown again only for the
            // fuel-up row, so a recycled fuel-up view does not carry it into another category.
            layout = ViewUtils.getCachedView(view, R.id.layout_add_oil);
            layout.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    title.setText("加油");
                    title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_oil, 0, 0, 0);
                    // With no overview data the row keeps its title and icon but gets no summary
                    // and no add handler in this pass.
                    if (this.affairs == null) {
                        return view;
                    }
                    FuelUpView temp = this.affairs.fuelup;
                    // No fuel-up records: a grey prompt to add one, re-laid out centred vertically
                    // with a 16dp left margin.
                    if (temp == null) {
                        mainInfo.setTextColor(0xff909090);
                        mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.setMargins(ScreenUtils2.dpToPixels(16), 0, 0, 0);
                        mainInfo.setLayoutParams(params);
                    } else {
                        mainInfo.setTextColor(0xff2a2a2a);
                        // The prefix before the count is eight characters, and the text between
                        // the count and the cost is nine, so the cost starts at 17 plus the count
                        // length. For a count of 12 the count spans 8 to 10, and a five-character
                        // cost spans 19 to 24; both are enlarged to 17dp.
                        SpannableString str = new SpannableString("累计加油次数: " + temp.count + "次    费用: " + NumberFormatUtils.formatTwoDecimals(temp.cost) + "元");
                        str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                , 8, 8 + Integer.toString(temp.count).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                , 17 + Integer.toString(temp.count).length()
                                , 17 + Integer.toString(temp.count).length() + NumberFormatUtils.formatTwoDecimals(temp.cost).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        mainInfo.setText(str);
                        subInfo.setText(Html.fromHtml("最近一次加油时间: " + temp.lastdt));
                    }
                    // Opens the fuel-up add screen for the current vehicle with null as the third
                    // argument.
                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddVehicleAffairBaseActivity.startAffairActivity(VehicleAffairMainActivity.this, getSelectedId(), null, AddFuelUpActivity.class);
                        }
                    });
                    // Only the fuel-up row shows the oil-card recharge entry, which opens the
                    // recharge screen without any vehicle id.
                    layout.setVisibility(View.VISIBLE);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(VehicleAffairMainActivity.this, OilCardRechargeActivity.class));
                        }
                    });
                    break;
                case 1:
                    title.setText("保养");
                    title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_maintain, 0, 0, 0);
                    if (this.affairs == null) {
                        return view;
                    }
                    MaintainView maintain = this.affairs.maintain;
                    if (maintain == null) {
                        mainInfo.setTextColor(0xff909090);
                        mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.setMargins(ScreenUtils2.dpToPixels(16), 0, 0, 0);
                        mainInfo.setLayoutParams(params);
                    } else {
                        mainInfo.setTextColor(0xff2a2a2a);
                        // With the reminder on, the remaining days are coloured and enlarged. With
                        // it off, only a notice that the maintenance reminder is not enabled
                        // appears, while the last-maintenance line is still filled.
                        if (maintain.isremind) {
                            // Colours by the days left and may append a near-expiry or expired
                            // mark to the title, which setText above has just reset.
                            int color = applyExpiryStatus(title, maintain.overplusday);
                            // The prefix before the days is ten characters, and the text from the
                            // days unit to the distance is ten more, so the distance starts at 20
                            // plus the days length. For 45 days the days span 10 to 12 and the
                            // distance starts at 22.
                            SpannableString str = new SpannableString("距离下次保养时间: " + maintain.overplusday + "天    里程为: " + NumberFormatUtils.trimTrailingZeroes(maintain.distance + "") + "公里");
                            // A negative day count keeps its minus sign, and Integer.toString
                            // includes that sign in the length, so the coloured span covers it
                            // too.
                            str.setSpan(new ForegroundColorSpan(color), 10, 10 + Integer.toString(maintain.overplusday).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                    , 10
                                    , 10 + Integer.toString(maintain.overplusday).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            // The distance is shown with trailing zeroes trimmed, and the end of
                            // the span uses that same trimmed length.
                            str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                    , 20 + Integer.toString(maintain.overplusday).length()
                                    , 20 + Integer.toString(maintain.overplusday).length()
                                            + NumberFormatUtils.trimTrailingZeroes(maintain.distance + "").length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            mainInfo.setText(str);
                        } else {
                            mainInfo.setText("您尚未开启下次保养提醒功能");
                        }
                        // Shows the last maintenance date and mileage separated by tabs, whether
                        // or not the reminder is enabled.
                        subInfo.setText(Html.fromHtml("上次保养日期: " + maintain.lastdt + "\t\t\t上次保养里程: " + maintain.lastdist + "公里"));
                    }
                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddVehicleAffairBaseActivity.startAffairActivity(VehicleAffairMainActivity.this, getSelectedId(), null, AddMaintainActivity.class);
                        }
                    });
                    break;
                case 2:
                    title.setText("维修");
                    title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_repair, 0, 0, 0);
                    if (this.affairs == null) {
                        return view;
                    }
                    RepairView repair = this.affairs.repair;
                    if (repair == null) {
                        mainInfo.setTextColor(0xff909090);
                        mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.setMargins(ScreenUtils2.dpToPixels(16), 0, 0, 0);
                        mainInfo.setLayoutParams(params);
                    } else {
                        mainInfo.setTextColor(0xff2a2a2a);
                        // Same layout as the fuel-up row (offsets 8 and 17 plus the count length),
                        // using totalprice as the cost.
                        SpannableString str = new SpannableString("累计维修次数: " + repair.count + "次    费用: " + NumberFormatUtils.formatTwoDecimals(repair.totalprice) + "元");
                        str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                , 8, 8 + Integer.toString(repair.count).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                , 17 + Integer.toString(repair.count).length()
                                , 17 + Integer.toString(repair.count).length() + NumberFormatUtils.formatTwoDecimals(repair.totalprice).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        mainInfo.setText(str);
                        subInfo.setText(Html.fromHtml("上次维修日期: " + repair.lastdt));
                    }
                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddVehicleAffairBaseActivity.startAffairActivity(VehicleAffairMainActivity.this, getSelectedId(), null, AddRepairActivity.class);
                        }
                    });
                    break;
                case 3:
                    title.setText("保险");
                    title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_insurance, 0, 0, 0);
                    if (this.affairs == null) {
                        return view;
                    }
                    InsuranceView insurance = this.affairs.insurance;
                    if (insurance == null) {
                        mainInfo.setTextColor(0xff909090);
                        mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.setMargins(ScreenUtils2.dpToPixels(16), 0, 0, 0);
                        mainInfo.setLayoutParams(params);
                    } else {
                        mainInfo.setTextColor(0xff2a2a2a);

                        // Only the days until renewal are shown, coloured and enlarged from offset
                        // 10; with the reminder off a notice says the insurance reminder is not
                        // enabled.
                        if (insurance.isremind) {
                            int color = applyExpiryStatus(title, insurance.overplusday);
                            SpannableString str = new SpannableString("距离下次续保时间: " + insurance.overplusday + "天");
                            str.setSpan(new ForegroundColorSpan(color), 10, 10 + Integer.toString(insurance.overplusday).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                    , 10
                                    , 10 + Integer.toString(insurance.overplusday).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            mainInfo.setText(str);
                        } else {
                            mainInfo.setText("您尚未开启下次保险提醒功能");
                        }
                        // Shows the previous insurance expiry date whether or not the reminder is
                        // on.
                        subInfo.setText(Html.fromHtml("上次保险到期日期: " + insurance.expdt));
                    }
                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddVehicleAffairBaseActivity.startAffairActivity(VehicleAffairMainActivity.this, getSelectedId(), null, AddInsuranceActivity.class);
                        }
                    });
                    break;
                case 4:
                    title.setText("年检");
                    title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_inspection, 0, 0, 0);
                    if (this.affairs == null) {
                        return view;
                    }
                    AnnualInspectionView inspection = this.affairs.annualinspection;
                    if (inspection == null) {
                        mainInfo.setTextColor(0xff909090);
                        mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.setMargins(ScreenUtils2.dpToPixels(16), 0, 0, 0);
                        mainInfo.setLayoutParams(params);
                    } else {
                        mainInfo.setTextColor(0xff2a2a2a);
                        if (inspection.isremind) {
                            int color = applyExpiryStatus(title, inspection.overplusday);
                            // This prefix is twelve characters, so the days start at offset 12;
                            // for -3 days the span covers 12 to 14, minus sign included.
                            SpannableString str = new SpannableString("距离下次年检日期尚有: " + inspection.overplusday + "天");
                            str.setSpan(new ForegroundColorSpan(color), 12, 12 + Integer.toString(inspection.overplusday).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                    , 12
                                    , 12 + Integer.toString(inspection.overplusday).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                            mainInfo.setText(str);
                        } else {
                            mainInfo.setText("您尚未开启下次年检提醒功能");
                        }
                        subInfo.setText(Html.fromHtml("上次年检日期: " + inspection.lastinspdt));
                    }
                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other five rows, the inspection add screen is opened
                            // through its own launcher, which takes only the vehicle id.
                            AddAnnualInspectionActivity.launchAddPage(VehicleAffairMainActivity.this, getSelectedId());
                        }
                    });
                    break;
                case 5:
                    title.setText("其他");
                    title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_other, 0, 0, 0);
                    if (this.affairs == null) {
                        return view;
                    }
                    OtherView other = this.affairs.other;
                    if (other == null) {
                        mainInfo.setTextColor(0xff909090);
                        mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        params.setMargins(ScreenUtils2.dpToPixels(16), 0, 0, 0);
                        mainInfo.setLayoutParams(params);
                    } else {
                        mainInfo.setTextColor(0xff2a2a2a);
                        // The prefix is eleven characters and the text between the count and the
                        // cost is eleven more, so the cost starts at 22 plus the count length. For
                        // a count of 5 the count spans 11 to 12 and the cost starts at 23.
                        SpannableString str = new SpannableString("已记录其他项目次数: " + other.count + "次    累计费用: " + NumberFormatUtils.formatTwoDecimals(other.cost) + "元");
                        str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                , 11, 11 + Integer.toString(other.count).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        str.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17))
                                , 22 + Integer.toString(other.count).length()
                                , 22 + Integer.toString(other.count).length() + NumberFormatUtils.formatTwoDecimals(other.cost).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        mainInfo.setText(str);
                        // A last-item name longer than six characters is cut to its first three
                        // followed by "..."; a seven-character name shows three characters, while
                        // a six-character name is shown whole.
                        subInfo.setText(Html.fromHtml("上次项目费用类型: " + (other.lastother.length() > 6 ? other.lastother.substring(0, 3) + "..." : other.lastother) + "\t\t\t发生时间: " + other.lastdate));
                    }
                    // Opens the add screen for other expenses for the current vehicle.
                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddVehicleAffairBaseActivity.startAffairActivity(VehicleAffairMainActivity.this, getSelectedId(), null, AddOtherActivity.class);
                        }
                    });
                    break;
            }
            return view;
        }
    }

    // Picks the color for the remaining days and marks the title when the date is near or past
    public final int applyExpiryStatus(TextView title, int overplus) {
        // Starts at the same dark grey that is used for the normal range.
        int color = Color.parseColor("#2a2a2a");
        int nml = Color.parseColor("#2a2a2a");
        int mid = Color.parseColor("#ff7c1c");
        int high = Color.parseColor("#ff4445");
        // More than 60 days left keeps the dark colour and adds no mark; 61 days is still in this
        // range.
        if (overplus > 60) {
            color = nml;

        } else if (overplus >= 0 && overplus <= 60) {
            color = mid;
            // Appends rather than replaces, so the caller must set the plain title first; each
            // getView case does this just before calling here.
            title.append(Html.fromHtml("<font color=#ff7c1c>(临近有效期)</font>"));

        } else {
            color = high;
            title.append(Html.fromHtml("<font color=#ff4445>(已过期)</font>"));
        }
        return color;
    }
}
