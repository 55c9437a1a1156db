/*
 * Shows a vehicle-affairs panel inflated from one layout in the constructor: a title line, seven
 * tappable affair tiles and two image buttons. setViewData fills the violation, maintenance,
 * insurance and annual-inspection tiles from a VehicleAffairsData. It then rebuilds the title from
 * which of maintenance, insurance and inspection need attention, and a null argument falls back to
 * showDefaultState. Clicks on all nine controls pass through onClick to a single
 * OnAffairViewClickListener, which tells them apart by view id. setViewEnable switches those nine
 * controls together and leaves the title alone.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.home.entity.VehicleAffairsData;

public class DrivingAffairView extends FrameLayout implements View.OnClickListener {
    public TextView titleText;
    public DrivingAffairRectView maintainView, insuranceView, peccancyView, inspectionView, oilView, repairView, otherView;
    public ImageButton statisticButton, timeButton;
    public Context context;
    /**
     * Receives clicks from all nine controls; while it is null, onClick drops them.
     */
    public OnAffairViewClickListener listener;
    public DrivingAffairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this FrameLayout must come before the findViewById calls below, because
        // they look up children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_home_drivingaffair, this);
        titleText = findViewById(R.id.txt_affair_warn);
        statisticButton = findViewById(R.id.imgBtn_affairStatistic);
        timeButton = findViewById(R.id.imgBtn_affairTime);
        oilView = findViewById(R.id.view_oil);
        maintainView = findViewById(R.id.view_maintain);
        insuranceView = findViewById(R.id.view_insurance);
        peccancyView = findViewById(R.id.view_peccancy);
        inspectionView = findViewById(R.id.view_inspection);
        repairView = findViewById(R.id.view_repair);
        otherView = findViewById(R.id.view_other);
        // All nine controls share this view as their click handler, so onClick is the only place
        // clicks are forwarded from.
        statisticButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        oilView.setOnClickListener(this);
        maintainView.setOnClickListener(this);
        insuranceView.setOnClickListener(this);
        peccancyView.setOnClickListener(this);
        inspectionView.setOnClickListener(this);
        repairView.setOnClickListener(this);
        otherView.setOnClickListener(this);
    }

    public void setListener(OnAffairViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the title to gray with the default text, and sets the violation, maintenance,
     * insurance and inspection tiles to the not-yet-set message; the oil, repair and other tiles
     * are not touched.
     */
    public void showDefaultState(){
        titleText.setTextColor(context.getResources().getColor(R.color.my_setting_gray));
        titleText.setText("用车务管家记一本养车明白账");
        peccancyView.setWarnContent("您还未设置详细信息");
        maintainView.setWarnContent("您还未设置详细信息");
        insuranceView.setWarnContent("您还未设置详细信息");
        inspectionView.setWarnContent("您还未设置详细信息");
    }

    public void setViewData(VehicleAffairsData affairsData) {
        if(affairsData == null){
            showDefaultState();
        } else {
            // Violation text is shown as given and, unlike the three items below, never counts
            // toward the title warning.
            if (!TextUtils.isEmpty(affairsData.getViolation())) {
                peccancyView.setWarnContent(affairsData.getViolation());
            } else {
                peccancyView.setWarnContent("您还未设置详细信息");
            }
            // Each flag becomes true when its item is enabled and is either overdue or due within
            // 60 days; together the three flags decide the title.
            boolean isMaintainHaveWarn = false, isInsuranceHaveWarn = false, isInspectionHaveWarn = false;
            // Each of the three items follows the same ladder. A null item shows the not-set
            // message and a false flag shows the shared closed string. A remaining-day count of
            // zero or more shows the days-left string, and a negative count shows the overdue
            // string. For example, 60 days left warns, 61 does not, and 0 warns.
            if (affairsData.getMaintain() != null) {
                if (affairsData.getMaintain().isFlag()) {
                    if (affairsData.getMaintain().getOverplusday() >= 0) {
                        if (affairsData.getMaintain().getOverplusday() <= 60) {
                            isMaintainHaveWarn = true;
                        }
                        // The maintenance string takes two arguments: remaining days first, then
                        // distance.
                        maintainView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_maintain), affairsData.getMaintain().getOverplusday(), affairsData.getMaintain().getDistance()));
                    } else {
                        isMaintainHaveWarn = true;
                        // Unlike insurance and inspection, the maintenance overdue string is
                        // formatted with no arguments, so it shows no day count.
                        maintainView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_maintain_overdue)));
                    }
                } else {
                    maintainView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_colse)));
                }
            } else {
                maintainView.setWarnContent("您还未设置详细信息");
            }
            if (affairsData.getInsurance() != null) {
                if (affairsData.getInsurance().isFlag()) {
                    if (affairsData.getInsurance().getOverplusday() >= 0) {
                        if (affairsData.getInsurance().getOverplusday() <= 60) {
                            isInsuranceHaveWarn = true;
                        }
                        insuranceView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_insurance), affairsData.getInsurance().getOverplusday()));
                    } else {
                        isInsuranceHaveWarn = true;
                        // Math.abs turns the negative remaining count into a positive overdue
                        // count, so -12 is shown as 12.
                        insuranceView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_insurance_overdue), Math.abs(affairsData.getInsurance().getOverplusday())));
                    }
                } else {
                    insuranceView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_colse)));
                }
            } else {
                insuranceView.setWarnContent("您还未设置详细信息");
            }
            if (affairsData.getAnnualinspection() != null) {
                if (affairsData.getAnnualinspection().isFlag()) {
                    if (affairsData.getAnnualinspection().getOverplusday() >= 0) {
                        inspectionView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_inspect), affairsData.getAnnualinspection().getOverplusday()));
                        if (affairsData.getAnnualinspection().getOverplusday() <= 60) {
                            isInspectionHaveWarn = true;
                        }
                    } else {
                        isInspectionHaveWarn = true;
                        // Same overdue handling as insurance: the absolute day count fills the
                        // inspection overdue string.
                        inspectionView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_inspect_overdue), Math.abs(affairsData.getAnnualinspection().getOverplusday())));
                    }
                } else {
                    inspectionView.setWarnContent(String.format(context.getResources().getString(R.string.home_affair_colse)));
                }
            } else {
                inspectionView.setWarnContent("您还未设置详细信息");
            }
            // With no item flagged, the title goes back to the same gray default that
            // showDefaultState uses.
            if (!isMaintainHaveWarn && !isInsuranceHaveWarn && !isInspectionHaveWarn) {
                titleText.setTextColor(context.getResources().getColor(R.color.my_setting_gray));
                titleText.setText("用车务管家记一本养车明白账");
            } else {
                // Builds the list of flagged item names in the fixed order maintenance, insurance,
                // inspection, and adds the separator after a name only when a later item is also
                // flagged. For example, flagging maintenance and inspection gives count 2 and the
                // two names joined by one separator, with none at the end.
                int count = 0;
                StringBuilder builder = new StringBuilder();
                if (isMaintainHaveWarn) {
                    count++;
                    builder.append("保养");
                    if (isInsuranceHaveWarn || isInspectionHaveWarn) {
                        builder.append("、");
                    }
                }
                if (isInsuranceHaveWarn) {
                    count++;
                    builder.append("车险");
                    if (isInspectionHaveWarn) {
                        builder.append("、");
                    }
                }
                if (isInspectionHaveWarn) {
                    count++;
                    builder.append("年检");
                }
                titleText.setTextColor(context.getResources().getColor(R.color.license_color_yellow));
                // The warning format takes the count first and the joined names second, and the
                // title turns yellow.
                titleText.setText(String.format(context.getResources().getString(R.string.home_affair_warn), count, builder.toString()));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before setListener, or after it has been given null, are ignored.
        if(listener != null){
            listener.onAffairViewClick(view);
        }
    }

    /**
     * Disabled controls stop delivering clicks to onClick; the title text is not affected.
     */
    public void setViewEnable(boolean enable){
        maintainView.setEnabled(enable);
        insuranceView.setEnabled(enable);
        peccancyView.setEnabled(enable);
        inspectionView.setEnabled(enable);
        oilView.setEnabled(enable);
        repairView.setEnabled(enable);
        otherView.setEnabled(enable);
        statisticButton.setEnabled(enable);
        timeButton.setEnabled(enable);
    }

    /**
     * Callers receive the clicked view and identify the control by its id, because one callback
     * serves all nine.
     */
    public interface OnAffairViewClickListener{
        void onAffairViewClick(View view);
    }
}
