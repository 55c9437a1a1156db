/*
 * Shows a vehicle's accumulated trip overview: the vehicle id given to newInstance travels in the
 * arguments bundle, onViewCreated binds every view and then calls initData, and initData requests
 * the overview for that id and fills the views from the response callback. Each field falls back
 * to a placeholder when the response carries no overview, so the screen still renders for a
 * vehicle without data. Three circular rings show the acceleration, deceleration and turn counts,
 * each drawn against their shared total through setCircleProgressBar, which needs mView from
 * onCreateView. A button opens the fuel-consumption comparison screen and expects a result.
 */
package com.zalvodex.mobile.pritetor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.OverviewResponse;
import com.zalvodex.mobile.api.response.VehicleOverview;
import com.zalvodex.mobile.overview.CompareOilActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.view.CircleProgress;
import com.zalvodex.mobile.view.TitledIcon;
import app.network.ApiResponseListener;
import api.VehicleApi;

/**
 * Pager page that reports its title through TitledIcon and loads its content once its views exist.
 */
public class DrivingOverViewFragment extends BaseFragment implements TitledIcon {

    private TextView runningtime;
    private TextView distance;
    private TextView fuelbills;
    private TextView jssjValue;
    private TextView carbonemission;
    private TextView mark;
    private View mView;
    private LinearLayout content;
    private LinearLayout title;
    private String vid;
    private VehicleOverview overview;
    private RelativeLayout network;
    private TextView mCorrection;
    private TextView avgoil;
    private TextView cityoil;
    private TextView suburboil;
    private TextView compare;
    private TextView faultcount;
    private TextView totalfaultcount;
    private TextView jljsValue;
    private TextView tPlateno;
    private boolean isIndex = true;

    /**
     * Request code sent with the comparison activity launch, so that launch's result can be told
     * apart from other requests.
     */
    public static final int FORRESULT_REQUEST_CODE = 100;

    public DrivingOverViewFragment() {
    }

    /**
     * Create the fragment through this factory: initData reads "vid" from getArguments() without a
     * null check, so a fragment built with the bare constructor fails there.
     */
    public static DrivingOverViewFragment newInstance(String vid) {
        DrivingOverViewFragment toRet = new DrivingOverViewFragment();
        Bundle args = new Bundle();
        args.putString("vid", vid);
        toRet.setArguments(args);
        return toRet;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The root is kept because setCircleProgressBar looks up the ring containers through it
        // after inflation; attachToRoot is false because the fragment manager attaches the
        // returned view.
        mView = inflater.inflate(R.layout.activity_vehicle_profile, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.content = view.findViewById(R.id.ll_profile_content);
        this.title = view.findViewById(R.id.ll_profile_title);
        this.runningtime = view.findViewById(R.id.tv_profile_ljyf_date);
        this.distance = view.findViewById(R.id.tv_profile_ljlc_value);
        this.fuelbills = view.findViewById(R.id.tv_profile_ljyf);
        this.jssjValue = view.findViewById(R.id.tv_profile_jssj_value);
        this.carbonemission = view.findViewById(R.id.tv_profile_ljtpf_value);
        this.mark = view.findViewById(R.id.tv_profile_jsdf_value);
        this.mCorrection = view.findViewById(R.id.btn_profile_jz);
        this.avgoil = view.findViewById(R.id.tv_profile_zhyh_value);
        this.cityoil = view.findViewById(R.id.tv_profile_cs_value);
        this.suburboil = view.findViewById(R.id.tv_profile_jq_value);
        this.compare = view.findViewById(R.id.btn_profile_zhyh_jz);
        this.faultcount = view.findViewById(R.id.tv_profile_gzm_value);
        this.totalfaultcount = view.findViewById(R.id.tv_profile_total_value);
        this.jljsValue = view.findViewById(R.id.tv_profile_jljs_value);
        this.tPlateno = view.findViewById(R.id.tv_profile_plateno);
        this.compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comparison screen for a result and records the "5oilpk" analytics
                // event on each tap.
                Intent mCompareIntent = new Intent(getContext(),
                        CompareOilActivity.class);
                startActivityForResult(mCompareIntent, FORRESULT_REQUEST_CODE);
                MobclickAgent.onEvent(getContext(), "5oilpk");
            }
        });
        // Loading starts only after every field above is bound, because the response callback
        // writes to these views directly.
        initData();
    }

    /**
     * @param viewById 进度条(ViewId)
     * @param colorId resources
     * @param mLeftVal 左侧数据
     * @param mProgWidth 进度条总长度
     * @param strCenter 中间描述内容
     */
    private void setCircleProgressBar(int viewById, int colorId, float mLeftVal, float mProgWidth,
            String strCenter) {
        int color = getResources().getColor(colorId);
        // The ring and its caption are looked up inside the container given by viewById, so the
        // three rings can share the inner ids cpb_progress and tv_desc; invalidate forces a redraw
        // with the new value, total and colour.
        View mCheckRoot = mView.findViewById(viewById);
        CircleProgress losCircleProgress = mCheckRoot.findViewById(
                R.id.cpb_progress);
        losCircleProgress.setProgress(mLeftVal, mProgWidth, color);
        losCircleProgress.invalidate();
        TextView tvRes1 = mCheckRoot.findViewById(R.id.tv_desc);
        tvRes1.setText(strCenter);
    }


    @Override
    public void initData() {
        super.initData();
        // The id is read again on every call, including retries from onRefresh.
        this.vid = this.getArguments().getString("vid");
        VehicleApi.getTripOverview(vid, new ApiResponseListener<OverviewResponse>(getContext(),
                        this) {
                    @Override
                    public void onRefresh(int requestCode) {
                        super.onRefresh(requestCode);
                        // Retry hook that re-issues the same request.
                        initData();
                    }

                    @Override
                    public void onDataReceived(int requestCode, OverviewResponse response) {
                        // A null overview is a valid outcome: every view below tests for it and
                        // shows "--", or "0" for fuel bills, instead of a number.
                        DrivingOverViewFragment.this.overview = response.getOverview();
                        compare.setVisibility(DrivingOverViewFragment.this.overview == null ? View.INVISIBLE : View.VISIBLE);
                        if (!isIndex) {
                            compare.setVisibility(View.INVISIBLE);
                        }
                        // Fuel bills are shown as the raw value with no unit and no formatting,
                        // unlike the other figures.
                        DrivingOverViewFragment.this.fuelbills.setText(DrivingOverViewFragment.this.overview == null ? "0" : (DrivingOverViewFragment.this.overview.getFuelbills() + ""));
                        DrivingOverViewFragment.this.runningtime.setVisibility(DrivingOverViewFragment.this.overview == null ?
                                View.INVISIBLE : View.VISIBLE);
                        // If formatting the sync time throws, only a log line is written and the
                        // label keeps its previous text; with no overview the label is hidden and
                        // given the prefix with an empty time.
                        try {
                            String formatText = DrivingOverViewFragment.this.overview == null ? ""
                                    : TimeUtils.formatDateString(
                                            DrivingOverViewFragment.this.overview.getSynctime(),
                                            "MM月dd日 HH:mm");
                            DrivingOverViewFragment.this.runningtime.setText("数据同步于" + formatText);
                        } catch (Exception e) {
                            LogUtils.log("test", "同步时间格式错误:-->");
                        }
                        jssjValue.setText("" + (overview == null ? "--"
                                : NumberFormatUtils.formatFloatTrimmed(overview.getRunningtime())));
                        distance.setText(
                                (DrivingOverViewFragment.this.overview == null ?
                                        "--" : NumberFormatUtils.formatFloatTrimmed(
                                                DrivingOverViewFragment.this.overview.getDistance())) + "公里");
                        jssjValue.setText(
                                (DrivingOverViewFragment.this.overview == null ?
                                        "--" : NumberFormatUtils.formatFloatTrimmed(
                                                DrivingOverViewFragment.this.overview.getRunningtime())) + "小时");
                        carbonemission.setText(
                                "" + (DrivingOverViewFragment.this.overview == null ?
                                        "--" : NumberFormatUtils.formatFloatTrimmed(
                                                DrivingOverViewFragment.this.overview.getCarbonemission()))
                                        + "千克");
                        mark.setText("" + (DrivingOverViewFragment.this.overview == null ?
                                "--" : DrivingOverViewFragment.this.overview.getMark()) + "分");
                        avgoil.setText("" + (DrivingOverViewFragment.this.overview == null ?
                                "--" : NumberFormatUtils.formatFloatTrimmed(
                                        DrivingOverViewFragment.this.overview.getAvgoil()))
                                + "升/百公里");
                        // City consumption also treats zero or negative values as missing: a value
                        // of 0 shows "城市:--升/百公里", while a suburban value of 0 goes through the
                        // number formatter.
                        cityoil.setText("城市:" + (
                                DrivingOverViewFragment.this.overview == null
                                        || DrivingOverViewFragment.this.overview.getCityoil() <= 0f ?
                                        "--" : NumberFormatUtils.formatFloatTrimmed(
                                                DrivingOverViewFragment.this.overview.getCityoil()))
                                + "升/百公里");
                        suburboil.setText("郊区:" + (
                                DrivingOverViewFragment.this.overview == null ?
                                        "--" : NumberFormatUtils.formatFloatTrimmed(
                                                DrivingOverViewFragment.this.overview.getSuburboil()))
                                + "升/百公里");
                        faultcount.setText("" + (
                                DrivingOverViewFragment.this.overview == null ?
                                        "--"
                                        : NumberFormatUtils.formatFloatTrimmed(
                                                DrivingOverViewFragment.this.overview.getFaultcount()))
                                + "个");
                        totalfaultcount.setText(
                                "" + (DrivingOverViewFragment.this.overview == null ?
                                        "--"
                                        : NumberFormatUtils.formatFloatTrimmed(
                                                DrivingOverViewFragment.this.overview.getTotalfaultcount()))
                                        + "个");
                        // Plate and brand come from the response itself, not from the overview, so
                        // they are set even when the overview is null.
                        tPlateno.setText(
                                response.getPlateno() + "-"
                                        + response.getBrand());
                        // Sum of the three event rates, passed through formatWithScale with scale
                        // 1 and parsed back to a float; it is the shared total for all three rings
                        // and the combined figure shown per hundred kilometres. For example,
                        // counts 2, 1 and 3 give 6, and each ring gets its own count against 6.
                        float mProgWidth = DrivingOverViewFragment.this.overview == null ?
                                0f :
                                Float.parseFloat(NumberFormatUtils.formatWithScale(
                                        (overview.getSpeeduptimes() + overview.getSpeeddowntimes() + overview.getTurntimes()),
                                        1));
                        jljsValue.setText("" + (DrivingOverViewFragment.this.overview == null ?
                                "--"
                                : NumberFormatUtils.formatFloatTrimmed(mProgWidth))
                                + "次/百公里");

                        // With no overview both value and total are 0f, so each ring receives 0
                        // against a total of 0.
                        setCircleProgressBar(R.id.tv_profile_jjs,
                                R.color.progress_jjias,
                                (DrivingOverViewFragment.this.overview == null ?
                                        0f : DrivingOverViewFragment.this.overview.getSpeeduptimes()),
                                mProgWidth, "急加速");
                        setCircleProgressBar(R.id.tv_profile_jjiansu,
                                R.color.progress_jjians,
                                (DrivingOverViewFragment.this.overview == null ? 0f :
                                        DrivingOverViewFragment.this.overview.getSpeeddowntimes()),
                                mProgWidth, "急减速");
                        setCircleProgressBar(R.id.tv_profile_jzw,
                                R.color.progress_zw,
                                (DrivingOverViewFragment.this.overview == null ? 0f :
                                        DrivingOverViewFragment.this.overview.getTurntimes()),
                                mProgWidth, "急转弯");
                    }

                    @Override
                    public void onFailed(int requestCode, Response<OverviewResponse> response) {
                        // Only delegates to the listener; the views keep whatever they showed
                        // before the failed request.
                        super.onFailed(requestCode, response);
                    }
                }
                , getContext());

    }

    private void initView() {

    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getTitle() {
        // Title this fragment reports through TitledIcon.
        return "历史统计";
    }
}
