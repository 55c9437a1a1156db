/*
 * Shows a vehicle-affairs panel made of a summary line, left and right buttons and seven
 * DrivingAffairRectView cards, and sends every click to one listener. setViewData fills the
 * violation, maintenance, insurance and inspection cards from VehicleAffairsData. It flags
 * maintenance, insurance or inspection as a warning when its day count is negative or at most 60,
 * then builds the summary from those flags. Null data falls back to resetViews. setViewEnable
 * turns all the clickable children on or off together.
 */
package com.zalvodex.mobile.home.home.widget;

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

/**
 * 车辆事务
 * 
 */
public class DrivingAffairView extends FrameLayout implements View.OnClickListener {
	private Context context;
	private TextView summaryText;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private DrivingAffairRectView rectFirst;
	private DrivingAffairRectView rectSecond;
	private DrivingAffairRectView rectThird;
	private DrivingAffairRectView rectViolation;// 违章查询
	private DrivingAffairRectView rectInspection;// 年检
	private DrivingAffairRectView rectInsurance;// 车险
	private DrivingAffairRectView rectMaintain;// 保养
	/**
	 * This may be null; until setListener is called, clicks are dropped.
	 */
	private DrivingAffairListener listener;

	public void setListener(DrivingAffairListener listener) {
		this.listener = listener;
	}

	public DrivingAffairView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(2130969015,
				this);

		summaryText = (TextView) findViewById(R.id.txt_summary_text);
		leftButton = (ImageButton) findViewById(R.id.ibtn_driving_affair_left);
		rightButton = (ImageButton) findViewById(R.id.ibtn_driving_affair_right);

		rectFirst = (DrivingAffairRectView) findViewById(R.id.rect_first);
		rectMaintain = (DrivingAffairRectView) findViewById(R.id.rect_maintain);
		rectInsurance = (DrivingAffairRectView) findViewById(R.id.rect_insurance);
		rectViolation = (DrivingAffairRectView) findViewById(R.id.rect_violation);
		rectInspection = (DrivingAffairRectView) findViewById(R.id.rect_inspection);
		rectSecond = (DrivingAffairRectView) findViewById(R.id.rect_second);
		rectThird = (DrivingAffairRectView) findViewById(R.id.rect_third);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rectFirst.setOnClickListener(this);
		rectMaintain.setOnClickListener(this);
		rectInsurance.setOnClickListener(this);
		rectViolation.setOnClickListener(this);
		rectInspection.setOnClickListener(this);
		rectSecond.setOnClickListener(this);
		rectThird.setOnClickListener(this);

	}

	public void setViewData(VehicleAffairsData data) {
		if (null != data) {
			// The three flags start false, so an item that is missing or not set never counts
			// toward the summary warning.
			boolean maintainWarm = false;
			boolean insuranceWarm = false;
			boolean inspectionWarm = false;
			// 违章
			if (!TextUtils.isEmpty(data.getViolation())) {
				rectViolation.setWarnContent(data.getViolation());
			} else {
				rectViolation.setWarnContent("您还未设置详细信息");
			}

			if (data.getMaintain() != null) {// 保养
				if (data.getMaintain().isFlag()) {// 是否设置
					// A non-negative count warns only up to 60, so 45 warns and 90 does not. A
					// negative count takes the other message and always warns.
					if (data.getMaintain().getOverplusday() >= 0) {// 是否过期
						maintainWarm = data.getMaintain().getOverplusday() <= 60;
						// The maintenance message gets two arguments: the day count and the
						// distance.
						rectMaintain.setWarnContent(String.format(context
								.getResources().getString(
										2131230907), data
								.getMaintain().getOverplusday(), data
								.getMaintain().getDistance()));
					} else {
						rectMaintain.setWarnContent(String.format(context
								.getResources().getString(
										2131230908)));
						maintainWarm = true;
					}
				} else {
					// When the flag is false, a message with no arguments is shown and no warning
					// is raised.
					rectMaintain.setWarnContent(String
							.format(context.getResources().getString(
									2131230902)));
				}

			} else {
				rectMaintain.setWarnContent("您还未设置详细信息");
			}

			if (data.getInsurance() != null) {// 车险
				if (data.getInsurance().isFlag()) {
					if (data.getInsurance().getOverplusday() >= 0) {
						insuranceWarm = data.getInsurance().getOverplusday() <= 60;
						rectInsurance
								.setWarnContent(String.format(context
										.getResources()
										.getString(2131230905),
										data.getInsurance().getOverplusday()));
					} else {
						// Math.abs turns a count such as -12 into 12 for the message.
						rectInsurance.setWarnContent(String.format(context
								.getResources().getString(
										2131230906), Math
								.abs(data.getInsurance().getOverplusday())));
						insuranceWarm = true;

					}
				} else {
					rectInsurance.setWarnContent(String.format(context
							.getResources().getString(
									2131230902)));
				}
			} else {
				rectInsurance.setWarnContent("您还未设置详细信息");
			}

			if (data.getAnnualinspection() != null) {// 年检
				// Inspection checks the flag first in the opposite order, but the day rules match
				// maintenance and insurance.
				if (!data.getAnnualinspection().isFlag()) {
					rectInspection.setWarnContent(String.format(context
							.getResources().getString(
									2131230902)));
				} else {
					if (data.getAnnualinspection().getOverplusday() < 0) {
						rectInspection.setWarnContent(String.format(context
								.getResources().getString(
										2131230904),
								Math.abs(data.getAnnualinspection()
										.getOverplusday())));
						inspectionWarm = true;
					} else {
						rectInspection
								.setWarnContent(String.format(context
										.getResources()
										.getString(
												2131230903),
										data.getAnnualinspection()
												.getOverplusday()));
						inspectionWarm = data.getAnnualinspection()
								.getOverplusday() <= 60;
					}
				}
			} else {
				rectInspection.setWarnContent("您还未设置详细信息");
			}

			// With no warnings, the summary goes back to the default color and slogan, the same as
			// resetViews.
			if (!maintainWarm && !insuranceWarm && !inspectionWarm) {
				summaryText.setTextColor(context.getResources().getColor(
						2131558504));
				summaryText.setText("用车务管家记一本养车明白账");
			} else {
				// index counts the flagged items. Each separator is added only when a later item
				// is also flagged. For example, maintenance and inspection flagged gives "保养、年检"
				// with index 2.
				int index = 0;
				StringBuilder builder = new StringBuilder();
				if (maintainWarm) 
				{
					index ++;
					builder.append("保养");
					if (insuranceWarm || inspectionWarm) {
						builder.append("、");
					}
				}
				if (insuranceWarm) {
					index ++;
					builder.append("车险");
					if (inspectionWarm) {
						builder.append("、");
					}
				}
				if (inspectionWarm) {
					index ++;
					builder.append("年检");
				}
				summaryText.setTextColor(context.getResources().getColor(
						2131558488));
				// The format string receives the count and the joined item names.
				summaryText.setText(String.format(
						context.getResources().getString(
								2131230909),index ,builder.toString())
				);
			}

		} else {
			resetViews();
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view itself is passed on, so the listener tells the buttons and cards apart
		// by view.
		if (listener != null) {
			listener.onAffairClick(v);
		}
	}

	/**
	 * Only the summary and the four data cards are reset; rectFirst, rectSecond and rectThird keep
	 * their content.
	 */
	public void resetViews() {
		summaryText.setTextColor(context.getResources().getColor(
				2131558504));
		summaryText.setText("用车务管家记一本养车明白账");
		rectViolation.setWarnContent("您还未设置详细信息");
		rectMaintain.setWarnContent("您还未设置详细信息");
		rectInsurance.setWarnContent("您还未设置详细信息");
		rectInspection.setWarnContent("您还未设置详细信息");
	}

	/**
	 * 设置各子项是否可点击
	 */
	public void setViewEnable(boolean able) {
		// This covers the seven cards and both buttons; the summary text is not included.
		rectMaintain.setEnabled(able);
		rectInsurance.setEnabled(able);
		rectViolation.setEnabled(able);
		rectInspection.setEnabled(able);
		rectFirst.setEnabled(able);
		rectSecond.setEnabled(able);
		rectThird.setEnabled(able);
		leftButton.setEnabled(able);
		rightButton.setEnabled(able);
	}
}
