/*
 * Screen for creating, viewing and editing one fuel-up record of a vehicle, built on the shared
 * vehicle-affair base activity. initData branches on the mode: create fills in the date, read
 * loads the record and shows it through onEditCancelled, and every mode then requests the device
 * location so nearby oil prices can be fetched into unitPrices. While editing, cost and unit price
 * drive the read-only litre field through calculateUnitPrice, and picking a grade fills in that
 * grade's fetched price. onEditStarted validates the form, copies it into fuelUpInfo and starts
 * the image upload, and onUploadFinished sends the record and posts a refresh event. Grade labels
 * map to the numeric codes 90, 93, 97, 98 and 0 in both directions, so onEditCancelled and
 * onEditStarted must keep the same mapping.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import event.VehicleAffairRefreshEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.GetFuelUpResponse;
import com.zalvodex.mobile.api.response.GetOilPriceResponse;
import com.zalvodex.mobile.api.response.SaveVehicleAffairResponse;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.FuelUpInfo;
import com.zalvodex.mobile.vehicleaffairs.entity.OilPrice;
import com.zalvodex.mobile.vehicleaffairs.entity.PoiInfo;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairSettingView;
import com.zalvodex.mobile.view.DateWhellDialog;

import api.VehicleAffairApi;

import textwatcher.MoneyTextWatcher;

import location.LocationHelper;

import java.util.ArrayList;
import java.util.Date;

import app.network.ApiResponseListener;

/**
 * Fuel-up form reached through the router path below; the mode, vehicleId, affairId and noteEdit
 * it relies on come from AddVehicleAffairBaseActivity.
 */
@Route(path = "/old/AddFuelUpActivity")
public class AddFuelUpActivity extends AddVehicleAffairBaseActivity {

    /**
     * Log tag used for the location and saved-record log lines.
     */
    public static final String TAG2 = AddFuelUpActivity.class.getSimpleName();

    VehicleAffairSettingView timeSetting;
    VehicleAffairSettingView costSetting;
    VehicleAffairSettingView typeSetting;
    VehicleAffairSettingView priceSetting;
    VehicleAffairSettingView literSetting;
    VehicleAffairSettingView distanceSetting;
    VehicleAffairSettingView residueDistanceSetting;
    VehicleAffairSettingView stationSetting;

    /**
     * Grade labels shown in the selector; the index order is shared with unitPrices, so entry i of
     * each array describes the same grade.
     */
    private String[] typeStrings = {"89号汽油","92号汽油","95号汽油","98号汽油","0号柴油"};
    /**
     * Prices per grade, parallel to typeStrings; they stay 0 until fetchOilPrice gets a response,
     * so choosing a grade before then puts a zero price in the form.
     */
    private double[] unitPrices = {0,0,0,0,0};
    /**
     * Last price block from the server, kept after its values are copied into unitPrices.
     */
    OilPrice oilPriceInfo;

    /**
     * Record being shown or edited; it stays null in create mode until the first save attempt in
     * onEditStarted builds it.
     */
    private FuelUpInfo fuelUpInfo;
    /**
     * Gas station chosen on the map screen, or rebuilt from the stored record; its coordinates and
     * description go into fuelUpInfo on save.
     */
    private PoiInfo poiInfo;
    /**
     * Last good location as "longitude,latitude", the format fetchOilPrice sends to the price API.
     */
    private String lonLat;

    /**
     * Callbacks created on first use and then reused for every later date pick, grade pick or
     * grade-text click.
     */
    private DateWhellDialog.DateCallback dateListener;
    private TypeSelectorFragment.TypeListener typeListener;
    private View.OnClickListener typeClickListener;

    /**
     * Time of the latest location request or callback; a failed fix within 15000 ms of it may be
     * retried.
     */
    private long locationRequestTime;
    /**
     * Number of location callbacks so far, successful or not; retries stop once it passes 3.
     */
    private int locationRetryCount;

    /**
     * Fills the litre field with cost divided by price, for example 300 / 7.5 gives "40.0" before
     * formatDecimalText formats it. A blank or zero cost or price clears the field. Text that
     * Double.valueOf rejects, such as a lone ".", is caught here and leaves the litre field as it
     * was.
     */
    private void calculateUnitPrice(){
        try{
            double cost = 0;
            double price = 0;
            if(!TextUtils.isEmpty(costSetting.getContent())){
                cost = Double.valueOf(costSetting.getContent());
            }
            if(!TextUtils.isEmpty(priceSetting.getContent())){
                price = Double.valueOf(priceSetting.getContent());
            }
            if(cost == 0 || price == 0){
                literSetting.setContent("");
                return;
            }
            String liter = NumberFormatUtils.formatDecimalText(cost/price + "");
            literSetting.setContent(liter);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Starts a location fix whose result is used to fetch local oil prices. Only create mode shows
     * the loading state, and with no network it shows the error view, whose refresh calls this
     * again. Each call builds a new LocationHelper.
     */
    private void requestLocation() {

        if (EditMode.CREATE == this.mode){
            if (isConnectingToInternet(false)) {
                onLoading();
            } else {
                onNetworkError(new ApiResponseListener.RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        requestLocation();
                    }
                });
            }
        }
        // A failed fix is retried when it arrives within 15 s of the last request and no more than
        // three callbacks have come before it. For example, a failure 2 s in with a count of 0
        // retries and the count becomes 1. At most four retries follow the first attempt, and
        // giving up ends the create-mode loading.
        LocationHelper locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if(location!=null && location.getErrorCode() == 0){
                    lonLat = location.getLongitude() + "," + location.getLatitude();
                    LogUtils.info(TAG2, "lonLat:" + lonLat);
                    LogUtils.info(TAG2, "vehicleId:" + vehicleId);
                    fetchOilPrice(vehicleId, lonLat);
                }else{
                    if ((System.currentTimeMillis() - locationRequestTime) >= 15000) {
                        if (EditMode.CREATE == mode) {
                            endLoading();
                        }
                    } else if (locationRetryCount<=3) {//重试
                        requestLocation();
                    } else {
                        if (EditMode.CREATE == mode) {
                            endLoading();
                        }
                    }
                }
                // The counter and timestamp advance on every callback, success included, so the 15
                // s window is measured from the latest callback.
                locationRetryCount++;
                locationRequestTime = System.currentTimeMillis();
            }
        });
        locationRequestTime = System.currentTimeMillis();
        locationHelper.startLocation();
    }

    /**
     * Fetches oil prices for the vehicle at lonLat and does nothing unless both are non-empty.
     * Every mode refreshes unitPrices, but only create mode also presets the grade and price
     * fields.
     */
    private void fetchOilPrice(String vehicleId, String lonLat) {
        if (TextUtils.isEmpty(vehicleId) || TextUtils.isEmpty(lonLat)) {
            return;
        }
        VehicleAffairApi.getOilPrice(vehicleId, lonLat, new ApiResponseListener<GetOilPriceResponse>(this) {
            @Override
            public void stopLoadingDelayed(int delay) {
                super.stopLoadingDelayed(delay);
                AddFuelUpActivity.this.endLoading();
            }

            @Override
            public void onDataReceived(int statusCode, GetOilPriceResponse response) {
                if (response != null && response.getOilprice() != null) {

                    oilPriceInfo = response.getOilprice();

                    // Copies the five server prices by index: 90 to grade 0, 93 to 1, 97 to 2, 98
                    // to 3 and 0 to 4, matching the label order in typeStrings.
                    for (int i = 0; i < unitPrices.length; i++) {
                        if (i == 0) {
                            unitPrices[i] = oilPriceInfo.getPrice90();
                        } else if (i == 1) {
                            unitPrices[i] = oilPriceInfo.getPrice93();
                        } else if (i == 2) {
                            unitPrices[i] = oilPriceInfo.getPrice97();
                        } else if (i == 3) {
                            unitPrices[i] = oilPriceInfo.getPrice98();
                        } else if (i == 4) {
                            unitPrices[i] = oilPriceInfo.getPrice0();
                        }
                    }

                    int oiltype = response.getOiltype();
                    switch (mode) {
                        // A new record starts on the grade the server reports, and on index 1 when
                        // the code is not one of the five handled below. Setting the price fires
                        // the price watcher, which recalculates litres.
                        case CREATE:
                            String tmpOiltype = typeStrings[1];
                            double tmpOilPrice = unitPrices[1];
                            switch (oiltype) {
                                case 90:
                                    tmpOiltype = typeStrings[0];
                                    tmpOilPrice = unitPrices[0];
                                    break;
                                case 93:
                                    tmpOiltype = typeStrings[1];
                                    tmpOilPrice = unitPrices[1];
                                    break;
                                case 97:
                                    tmpOiltype = typeStrings[2];
                                    tmpOilPrice = unitPrices[2];
                                    break;
                                case 98:
                                    tmpOiltype = typeStrings[3];
                                    tmpOilPrice = unitPrices[3];
                                    break;
                                case 0:
                                    tmpOiltype = typeStrings[4];
                                    tmpOilPrice = unitPrices[4];
                                    break;
                            }
                            typeSetting.setContent(tmpOiltype);
                            priceSetting.setContent(NumberFormatUtils.formatDecimal(tmpOilPrice));
                            break;
                    }

                }
            }
        }, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.affairType = AffairType.FUELUP;
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initActivity(R.layout.activity_vehicle_add_fuelup,savedInstanceState);
    }

    @Override
    public void onEditModeEntered() {
        if(fuelUpInfo != null && TextUtils.isEmpty(fuelUpInfo.getRemark())){
            noteEdit.setText("");
            noteEdit.setHint("请输入备注信息");
        }
    }

    @Override
    public void onReadModeStarted() {
        if(fuelUpInfo != null && TextUtils.isEmpty(fuelUpInfo.getRemark())){
            noteEdit.setHint("无");
        }
    }

    @Override
    public void onEditCancelled() {
        try{
            if(fuelUpInfo == null){
                return;
            }
            if(!TextUtils.isEmpty(fuelUpInfo.getDate())){
                timeSetting.setContent(fuelUpInfo.getDate());
            }else{
                timeSetting.setContent("");
            }
            if(!TextUtils.isEmpty(fuelUpInfo.getCost()+"")){
                costSetting.setContent(NumberFormatUtils.formatDecimal(fuelUpInfo.getCost()));
            }else{
                costSetting.setContent("");
            }
            // Turns each label into its server code, for example "95号汽油" to "95" to "97", and
            // selects the label whose code equals the stored fueltype. When none matches, the type
            // field keeps whatever it showed.
            for(int i=0;i<typeStrings.length;i++){
                String id = typeStrings[i].replaceAll("(\\d+).+","$1");
                if("0".equals(id)){
                    id = "0";
                }else if("89".equals(id)){
                    id = "90";
                }else  if("92".equals(id)){
                    id = "93";
                }else  if("95".equals(id)){
                    id = "97";
                }else  if("98".equals(id)){
                    id = "98";
                }
                if(id.equals(fuelUpInfo.getFueltype()+"")){
                    typeSetting.setContent(typeStrings[i]);
                    break;
                }
            }
            if(!TextUtils.isEmpty(fuelUpInfo.getOilprice()+"")){
                priceSetting.setContent(NumberFormatUtils.formatDecimal(fuelUpInfo.getOilprice()));
            }else{
                priceSetting.setContent("");
            }
            if(!TextUtils.isEmpty(fuelUpInfo.getOilsum()+"")){
                literSetting.setContent(NumberFormatUtils.formatDecimal(fuelUpInfo.getOilsum()));
            }else{
                literSetting.setContent("");
            }

            // Distances are shown only when above zero, because onEditStarted stores 0 for a blank
            // field; a stored 0 shows up blank again.
            if(!TextUtils.isEmpty(fuelUpInfo.getDistdashboard()+"") && fuelUpInfo.getDistdashboard() > 0){
                distanceSetting.setContent(NumberFormatUtils.formatDecimalText(fuelUpInfo.getDistdashboard()+""));
            }else{
                distanceSetting.setContent("");
            }

            if(!TextUtils.isEmpty(fuelUpInfo.getDistsurplus()+"") && fuelUpInfo.getDistsurplus() > 0){
                residueDistanceSetting.setContent(NumberFormatUtils.formatDecimalText(fuelUpInfo.getDistsurplus()+""));
            }else{
                residueDistanceSetting.setContent("");
            }

            // The station name goes into the hint, not the text, matching how
            // requestRootFocus(false) shows it in read mode.
            if(!TextUtils.isEmpty(fuelUpInfo.getStationname())){
                stationSetting.getEditTextContent().setHint(fuelUpInfo.getStationname());
            }else{
                stationSetting.getEditTextContent().setHint("");
            }
            // The stored station is turned back into poiInfo so that the map screen opens on it
            // and a later save keeps its coordinates.
            if(poiInfo == null){
                poiInfo = new PoiInfo();
            }
            if(!TextUtils.isEmpty(fuelUpInfo.getStationlat())){
                poiInfo.setLat(Double.valueOf(fuelUpInfo.getStationlat()));
            }
            if(!TextUtils.isEmpty(fuelUpInfo.getStationlon())){
                poiInfo.setLng(Double.valueOf(fuelUpInfo.getStationlon()));
            }
            poiInfo.setName(fuelUpInfo.getStationname());
            poiInfo.setDes(fuelUpInfo.getStationdesc());

            if(TextUtils.isEmpty(fuelUpInfo.getRemark())){
                noteEdit.setText("无");
            }else{
                noteEdit.setText(fuelUpInfo.getRemark());
            }

            // Images are loaded from the record in every mode but UPDATE.
            if (mode != EditMode.UPDATE) {
                setImagePaths(fuelUpInfo.getFileurl());
            }
        }catch ( Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void initData() {
        switch (this.mode) {
            case CREATE:
                requestRootFocus(true);
                if (!TextUtils.isEmpty(this.calendar)) {
                    // The date comes from the calendar value passed in, or else from the current
                    // time, and both use format type 3.
                    timeSetting.setContent(TimeUtils.formatDateByType(this.calendar, 3));
                } else {
                    timeSetting.setContent(TimeUtils.formatNow(3));
                }
                break;

            case READ:
                requestRootFocus(false);
                // In read mode the record is fetched and shown; a refresh request from the
                // listener reruns the whole of initData, location request included.
                VehicleAffairApi.getFuelUp(this.affairId, new ApiResponseListener<GetFuelUpResponse>(this, this) {
                    @Override
                    public void onRefresh(int flag) {
                        AddFuelUpActivity.this.initData();
                    }

                    @Override
                    public void onDataReceived(int statusCode, GetFuelUpResponse response) {
                        if (response != null && response.getFuelup() != null) {
                            fuelUpInfo = response.getFuelup();
                            onEditCancelled();//显示信息
                        }
                    }
                }, this);
                break;

            case UPDATE:
                break;
        }

        requestLocation();
    }

    @Override
    public void initView() {
        super.initView();

        timeSetting = findViewById(R.id.fuelup_time);
        costSetting = findViewById(R.id.fuelup_due);
        costSetting.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        typeSetting = findViewById(R.id.fuelup_type);
        priceSetting = findViewById(R.id.fuelup_price);
        priceSetting.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        literSetting = findViewById(R.id.fuelup_liter);
        distanceSetting = findViewById(R.id.fuelup_distance);
        residueDistanceSetting = findViewById(R.id.fuelup_residue_distance);
        stationSetting = findViewById(R.id.fuelup_gas_station);
        // The arrow opens the station map with the current pick; the result comes back with
        // request code 1001 in onActivityResult.
        stationSetting.getImgArrow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddFuelUpActivity.this,GasStationMapActivity.class);
                intent.putExtra("poiinfo",poiInfo);
                startActivityForResult(intent,1001);
            }
        });

        distanceSetting.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        residueDistanceSetting.getEditTextContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // The litre row is greyed because it is computed and never edited; requestRootFocus always
        // disables it.
        literSetting.setTitleColor(R.color.base_gray3);
        literSetting.setContentColor(R.color.base_gray3);
        literSetting.setUnitColor(R.color.base_gray3);

        costSetting.setTxtInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        distanceSetting.setTxtInputType(InputType.TYPE_CLASS_NUMBER);
        residueDistanceSetting.setTxtInputType(InputType.TYPE_CLASS_NUMBER);
        priceSetting.setTxtInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Index 1 is the default grade until prices or a stored record replace it.
        typeSetting.setContent(typeStrings[1]);

        // Cost and price share a MoneyTextWatcher subclass that first runs the money handling and
        // then recomputes litres on each change.
        costSetting.setTextChangedListener(new MoneyTextWatcher(costSetting.getEditTextContent()){
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                calculateUnitPrice();
            }
        });
        priceSetting.setTextChangedListener(new MoneyTextWatcher(priceSetting.getEditTextContent()){
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                calculateUnitPrice();
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onUploadFinished(ArrayList<String> imageUrls) {
        fuelUpInfo.setFileurl(imageUrls.toArray(new String[imageUrls.size()]));
        VehicleAffairApi.saveFuelUp(this.vehicleId, this.fuelUpInfo, new ApiResponseListener<SaveVehicleAffairResponse>(this) {
            @Override
            public void showLoading(int requestCode) {
                // The progress dialog is shown only when uploadIndex is 0.
                if (uploadIndex == 0) {
                    ProgressDialogUtils.showProgress(AddFuelUpActivity.this);
                }
            }

            @Override
            public void onDataReceived(int statusCode, SaveVehicleAffairResponse response) {
                // Only a response with a non-empty id counts as saved. The id is kept as affairId
                // and on the record, the form is refilled from the record, the affair is submitted
                // with its image URLs, and listeners get a refresh event.
                if (response != null && !TextUtils.isEmpty(response.getId())) {
                    affairId = response.getId();
                    fuelUpInfo.setId(affairId);
                    ToastUtils.showToast("保存成功");
                    onEditCancelled();//刷新
                    submitAffair(fuelUpInfo.getFileurl());
                    LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());
                }
            }

            @Override
            public void onFailed(final int statusCode, final Response<SaveVehicleAffairResponse> response) {
                super.onFailed(statusCode, response);
                ProgressDialogUtils.dismissProgress();
                ToastUtils.showToast("保存失败");
            }
        }, this);
    }

    @Override
    public void onEditStarted() {
        try{
            if (TextUtils.isEmpty(timeSetting.getContent())) {
                ToastUtils.showToast("请选择加油时间");
                return;
            }

            Date dateTime = TimeUtils.parseDateByType(timeSetting.getContent(), 1);
            if(dateTime != null && dateTime.getTime() > (new Date()).getTime()){
                ToastUtils.showToast("所选日期已超过当前日期");
                return;
            }

            String cost = NumberFormatUtils.formatDecimalText(costSetting.getContent());
            if(!TextUtils.isEmpty(cost)){
                if(Double.valueOf(cost) < 0){
                    ToastUtils.showToast("请正确输入加油费用");
                    return;
                } else if (Double.valueOf(cost) > 9999.99) {
                    ToastUtils.showToast("输入加油费用过大");
                    return;
                }
            }

            if (TextUtils.isEmpty(typeSetting.getContent())) {
                ToastUtils.showToast("请选择油号类型");
                return;
            }

            String price = priceSetting.getContent();
            if (!TextUtils.isEmpty(price) && Double.valueOf(price) > 99.99) {
                ToastUtils.showToast("输入加油单价过大");
                return;
            }

            if (!TextUtils.isEmpty(noteEdit.getText().toString().trim()) &&
                    noteEdit.getText().toString().trim().length() > 200) {
                ToastUtils.showToast("备注信息不能超过200个字符");
                return;
            }

            if(fuelUpInfo == null){
                fuelUpInfo = new FuelUpInfo();
            }

            fuelUpInfo.setDate(timeSetting.getContent());
            if(!TextUtils.isEmpty(costSetting.getContent())){
                fuelUpInfo.setCost(Double.valueOf(NumberFormatUtils.formatDecimalText(costSetting.getContent())));
            }else{
                fuelUpInfo.setCost(0);
            }
            // Grade labels become the server codes 90, 93, 97 and 98. "0号柴油" goes through the same
            // pattern, which keeps its leading digits "0".
            String oilType = "0";
            if(!"柴油".equals(typeSetting.getContent())){
                oilType = typeSetting.getContent().replaceAll("(\\d+).+","$1");
                if("89".equals(oilType)){
                    oilType = "90";
                }else if("92".equals(oilType)){
                    oilType = "93";
                }else if("95".equals(oilType)){
                    oilType = "97";
                }else if("98".equals(oilType)){
                    oilType = "98";
                }
            }else{
                oilType = "0";
            }
            fuelUpInfo.setFueltype(Integer.parseInt(oilType));
            if(!TextUtils.isEmpty(priceSetting.getContent())){
                fuelUpInfo.setOilprice(Double.parseDouble(NumberFormatUtils.formatDecimalText(priceSetting.getContent())));
            }else{
                fuelUpInfo.setOilprice(0);
            }

            // Litres are saved from the computed field, so they reflect the cost and price at the
            // moment of saving.
            if(!TextUtils.isEmpty(literSetting.getContent())){
                fuelUpInfo.setOilsum(Double.parseDouble(NumberFormatUtils.formatDecimalText(literSetting.getContent())));
            }else{
                fuelUpInfo.setOilsum(0);
            }

            if(!TextUtils.isEmpty(distanceSetting.getContent())){
                fuelUpInfo.setDistdashboard(Double.parseDouble(NumberFormatUtils.formatDecimalText(distanceSetting.getContent())));
            }else{
                fuelUpInfo.setDistdashboard(0);
            }
            if(!TextUtils.isEmpty(residueDistanceSetting.getContent())){
                fuelUpInfo.setDistsurplus(Double.parseDouble(NumberFormatUtils.formatDecimalText(residueDistanceSetting.getContent())));
            }else{
                fuelUpInfo.setDistsurplus(0);
            }

            fuelUpInfo.setStationname(stationSetting.getContent());
            // Station coordinates and description are saved only when a station has been picked or
            // rebuilt; the name always comes from the text field.
            if(poiInfo != null){
                fuelUpInfo.setStationdesc(poiInfo.getDes());
                fuelUpInfo.setStationlat(poiInfo.getLat() + "");
                fuelUpInfo.setStationlon(poiInfo.getLng() + "");
            }

            fuelUpInfo.setRemark(noteEdit.getText().toString());

            LogUtils.info(TAG2,fuelUpInfo.toString());

            //仅精确到日
            setDate(timeSetting.getContent().substring(0,11));
            // Without a network nothing is uploaded. The save itself happens in onUploadFinished
            // once the images are uploaded.
            if (!isConnectingToInternet()) {
                return;
            }
            uploadImages();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void requestRootFocus(boolean v) {
        super.requestRootFocus(v);
        timeSetting.setTxtEnabled(v);
        timeSetting.getImgArrow().setVisibility(v?View.VISIBLE:View.GONE);
        costSetting.setTxtEnabled(v);
        typeSetting.setTxtEnabled(v);
        typeSetting.getImgArrow().setVisibility(v?View.VISIBLE:View.GONE);
        distanceSetting.setTxtEnabled(v);
        stationSetting.setTxtEnabled(v);
        stationSetting.getEditTextContent().setHintTextColor(Color.parseColor(v?"#767676":"#2a2a2a"));
        stationSetting.getEditTextContent().setHint(v?"加油站名称":"");
        // When editing, the station name is real text that can be changed; in read mode the text
        // is cleared and the saved name shows as the hint instead.
        if (v) {//编辑状态，取编辑的值
            if (fuelUpInfo != null && !TextUtils.isEmpty(fuelUpInfo.getStationname())) {
                stationSetting.getEditTextContent().setText(fuelUpInfo.getStationname());
            } else {
                stationSetting.getEditTextContent().setText("");
            }
        } else {//非编辑状态，清除编辑值，如果有服务器返回值，则设置Hint
            stationSetting.getEditTextContent().setText("");
            if (fuelUpInfo != null && !TextUtils.isEmpty(fuelUpInfo.getStationname())) {
                stationSetting.getEditTextContent().setHint(fuelUpInfo.getStationname());
            } else {
                stationSetting.getEditTextContent().setHint("");
            }
        }
        stationSetting.getImgArrow().setVisibility(v?View.VISIBLE:View.GONE);
        stationSetting.getImgArrow().setEnabled(v);
        residueDistanceSetting.setTxtEnabled(v);
        distanceSetting.getEditTextContent().setHint(v?"请输入":"");
        residueDistanceSetting.getEditTextContent().setHint(v?"请输入":"");
        noteEdit.setEnabled(v);
        priceSetting.setTxtEnabled(v);

        // The time and type texts are made non-focusable but clickable, so tapping them opens a
        // picker rather than the keyboard.
        if(v){
            timeSetting.setOnClickListener(this);
            timeSetting.setTxtFocusable(false);
            timeSetting.setClickable(true);
            timeSetting.setTxtClickListener(this);
            costSetting.setOnClickListener(this);
            typeSetting.setOnClickListener(this);
            typeSetting.setTxtFocusable(false);
            typeSetting.setTxtClickable(true);
            if(typeClickListener == null){
                typeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTypeSelector();
                    }
                };
            }
            typeSetting.setTxtClickListener(typeClickListener);
            distanceSetting.setOnClickListener(this);
            residueDistanceSetting.setOnClickListener(this);
            stationSetting.setOnClickListener(this);
            priceSetting.setOnClickListener(this);
        }else{
            timeSetting.setOnClickListener(null);
            costSetting.setOnClickListener(null);
            typeSetting.setOnClickListener(null);
            typeSetting.setTxtClickListener(null);
            distanceSetting.setOnClickListener(null);
            stationSetting.setOnClickListener(null);
            residueDistanceSetting.setOnClickListener(null);
            priceSetting.setOnClickListener(null);
        }

        literSetting.setTxtEnabled(false);
    }

    @Override
    public void showTypeSelector(String[] typeArray, int checkedPosition, TypeSelectorFragment.TypeListener typeListner){
        if (this.typeSelector == null){
            this.typeSelector = new TypeSelectorFragment(this,checkedPosition,typeArray);
        }
        this.typeSelector.typeListner = typeListner;
        this.typeSelector.setCheckedPosition(checkedPosition);
        this.typeSelector.show(this.getSupportFragmentManager(),"typeSelector");
    }

    /**
     * Opens the grade selector with the current label checked, or index 0 when no label matches.
     */
    private void openTypeSelector(){
        if(typeListener == null) {
            typeListener = new TypeSelectorFragment.TypeListener() {
                @Override
                public void onTypeSelected(String selectedItem) {
                    // The chosen label's fetched price is copied into the price field, and the
                    // litres are recalculated right after.
                    typeSetting.getEditTextContent().setText(selectedItem);
                    for (int i = 0; i < typeStrings.length; i++) {
                        if (selectedItem.equals(typeStrings[i])) {
                            priceSetting.setContent(NumberFormatUtils.formatDecimal(unitPrices[i]));
                            //重新计算升数
                            calculateUnitPrice();
                            break;
                        }
                    }
                }
            };
        }
        //隐藏键盘
        onHideSoftInput();
        int selectedPosition = 0;
        if (!TextUtils.isEmpty(typeSetting.getContent())) {
            for (int i = 0; i < typeStrings.length; i++) {
                if (typeStrings[i].equals(typeSetting.getContent())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        showTypeSelector(typeStrings,selectedPosition,typeListener);
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(timeSetting.getContent())) {
            try {
                v.setTag(timeSetting.getContent().substring(0, 11));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onClick(v);
        int id = v.getId();
        // The time row and its text both lead here; the time text's click listener is this
        // activity.
        if (id == R.id.fuelup_time || id == R.id.txt_middle_content) {
            if (dateListener == null) {
                dateListener = new DateWhellDialog.DateCallback() {
                    @Override
                    public void callback(Date date) {
                        // A picked date later than now is refused with a toast, and the field
                        // keeps its old value.
                        if (date.getTime() > new Date().getTime()) {
                            ToastUtils.showToast("所选日期已超过当前日期");
                            return;
                        }
                        timeSetting.setContent(TimeUtils.formatDate(date, 3));
                    }
                };
            }
            //隐藏键盘
            onHideSoftInput();
            showDatePicker(1, dateListener);
        } else if (id == R.id.fuelup_type) {
            openTypeSelector();
        } else if (id == R.id.fuelup_due) {
            showInputMethod(costSetting.getEditTextContent());
        } else if (id == R.id.fuelup_distance) {
            showInputMethod(distanceSetting.getEditTextContent());
        } else if (id == R.id.fuelup_residue_distance) {
            showInputMethod(residueDistanceSetting.getEditTextContent());
        } else if (id == R.id.fuelup_gas_station) {
            showInputMethod(stationSetting.getEditTextContent());
        } else if (id == R.id.fuelup_price) {
            showInputMethod(priceSetting.getEditTextContent());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the map screen (request code 1001) that carries a station replaces
        // poiInfo; the name field changes only when the station has a name.
        if(requestCode == 1001 && data != null && data.getParcelableExtra("poiinfo") != null){
            poiInfo = data.getParcelableExtra("poiinfo");
            if(!TextUtils.isEmpty(poiInfo.getName())){
                stationSetting.setContent(poiInfo.getName());
            }
        }
    }
}
