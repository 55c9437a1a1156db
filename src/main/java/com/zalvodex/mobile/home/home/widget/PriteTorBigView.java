/*
 * Shows one drive report: a score, a ranking line, a date range and four stat cards for distance,
 * time, cost and fuel use. bindData stores the data and derives a PriteTorState from whether data
 * and a box exist. With data, it formats each value as a SpannableString with a 15dp number and an
 * 11dp unit and animates the score up from 0. Without data, it calls renderState for zero
 * placeholders and a prompt. clearData shows "--" and detaches the box click handlers, which
 * renderState and bindData attach again. A click on the begin button passes the bound data to
 * onDataClick; any other click passes the view to onViewClick.
 */
package com.zalvodex.mobile.home.home.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.home.home.entity.VehicleDriveData;
import com.zalvodex.mobile.utils.TimeUtils;

/**
 * 今日战报
 * 
 */
public class PriteTorBigView extends FrameLayout implements
		View.OnClickListener {

	private final ImageButton boxButton; // 盒子
	private final LinearLayout boxLayout; // 盒子

	private TextView txtTitle;// 标题
	TextView txtScore;// 分数
	private TextView txtRanking;// 排名
	private TextView txtDate;// 日期

	private TextView txtTop;

	private PriteTorRectView rectDistance;// 里程
	private PriteTorRectView rectTime;// 时间
	private PriteTorRectView rectCost;// 费用
	private PriteTorRectView rectOil;// 油耗

	private TextView txtBottom;

	private PriteTorState state = PriteTorState.Init;// 页面状态

	private PriteTorListener listener;// 事件回调接口

	private VehicleDriveData data;// 行车数据实体类

	/**
	 * bindData sets this on every call, and it is read only to choose the placeholder in
	 * renderState.
	 */
	private PriteTorState dataState;// 页面状态

	/**
	 * The animator is kept so the next bindData can cancel a count-up that is still running.
	 */
	private ValueAnimator scoreAnimator;// 分数动画

	public PriteTorBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(2130969014,
				this);

		boxButton = (ImageButton) findViewById(R.id.ibtn_begin);
		boxLayout = (LinearLayout) findViewById(R.id.ll_plot_box);
		txtTitle = (TextView) findViewById(R.id.txt_score_title);
		txtScore = (TextView) findViewById(R.id.txt_score);
		txtRanking = (TextView) findViewById(R.id.txt_ranking);
		txtDate = (TextView) findViewById(R.id.txt_date);

		rectDistance = (PriteTorRectView) findViewById(R.id.rect_distance);
		rectTime = (PriteTorRectView) findViewById(R.id.rect_time);
		rectCost = (PriteTorRectView) findViewById(R.id.rect_cost);
		rectOil = (PriteTorRectView) findViewById(R.id.rect_oil);

		txtTop = (TextView) findViewById(R.id.txt_top);
		txtBottom = (TextView) findViewById(R.id.txt_bottom);

		boxButton.setOnClickListener(this);
		boxLayout.setOnClickListener(this);
		rectDistance.setOnClickListener(this);
		rectTime.setOnClickListener(this);
		rectCost.setOnClickListener(this);
		rectOil.setOnClickListener(this);
		txtTop.setOnClickListener(this);
		txtBottom.setOnClickListener(this);

	}

	/**
	 * 设置事件回调
	 */
	public void setListener(PriteTorListener listener) {
		this.listener = listener;
	}

	/**
	 * 事件回调
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The data passed here can be null when bindData received none.
			if (v.getId() == R.id.ibtn_begin) {
				listener.onDataClick(data);
			} else
				listener.onViewClick(v);
		}
	}

	/**
	 * 设置排名
	 */
	public void setRanking(String txt) {
		txtRanking.setText(txt);
	}

	/**
	 * 设置排名
	 */
	public void setRanking(SpannableString txt) {
		txtRanking.setText(txt);
	}

	/**
	 * 设置日期
	 */
	public void setData(String txt) {
		txtDate.setText(txt);
	}

	/**
	 * 设置距离
	 */
	public void setViewDistance(String txt) {
		// Empty text is skipped and the previous value stays, which is why clearData uses "--"
		// rather than "".
		if (!TextUtils.isEmpty(txt))
			rectDistance.setTxtContent(txt);
	}

	/**
	 * 设置费用
	 */
	public void setViewCost(String txt) {
		if (!TextUtils.isEmpty(txt))
			rectCost.setTxtContent(txt);
	}

	/**
	 * 设置时间
	 */
	public void setViewTime(String txt) {
		if (!TextUtils.isEmpty(txt))
			rectTime.setTxtContent(txt);
	}

	/**
	 * 设置油耗
	 */
	public void setViewOil(String txt) {
		if (!TextUtils.isEmpty(txt))
			rectOil.setTxtContent(txt);
	}

	/**
	 * 设置距离
	 */
	public void setViewDistance(SpannableString txt) {
		if (!TextUtils.isEmpty(txt))
			rectDistance.setTxtContent(txt);
	}

	/**
	 * 设置费用
	 */
	public void setViewCost(SpannableString txt) {
		if (!TextUtils.isEmpty(txt))
			rectCost.setTxtContent(txt);
	}

	/**
	 * 设置时间
	 */
	public void setViewTime(SpannableString txt) {
		if (!TextUtils.isEmpty(txt))
			rectTime.setTxtContent(txt);
	}

	/**
	 * 设置油耗
	 */
	public void setViewOil(SpannableString txt) {
		if (!TextUtils.isEmpty(txt))
			rectOil.setTxtContent(txt);
	}

	/**
	 * @param state
	 *            页面状态
	 */
	public void renderState(PriteTorState state) {
		// Re-attaches the box click handlers that clearData removed.
		boxLayout.setOnClickListener(this);
		boxButton.setOnClickListener(this);
		txtScore.setText("0");
		// Only the two no-data states get a prompt; every other state blanks the ranking line.
		if (state == PriteTorState.NoBoxNoData) {
			txtRanking.setText("绑定盒子，驾驶排行榜等你来刷");
		} else if (state == PriteTorState.HaveBoxNoData) {
			txtRanking.setText("出去跑一圈，驾驶排行榜等你来刷");
		} else {
			txtRanking.setText("");
		}
		txtDate.setText("");
		setViewDistance("0公里");
		setViewTime("0分钟");
		setViewCost("0元");
		setViewOil("0升/百公里");
	}

	/**
	 * 清空显示数据
	 */
	public void clearData() {
		// While cleared, tapping the box does nothing, because setViewEnable does not cover
		// boxButton.
		boxLayout.setOnClickListener(null);
		boxButton.setOnClickListener(null);
		txtScore.setText("--");
		txtRanking.setText("");
		txtDate.setText("");
		setViewDistance("--");
		setViewTime("--");
		setViewCost("--");
		setViewOil("--");
	}

	/**
	 * 设置各子项是否可点击
	 */
	public void setViewEnable(boolean able) {

		// boxButton is not in this list, so its enabled state is not changed here.
		boxLayout.setEnabled(able);
		rectDistance.setEnabled(able);
		rectTime.setEnabled(able);
		rectCost.setEnabled(able);
		rectOil.setEnabled(able);
		txtTop.setEnabled(able);
		txtBottom.setEnabled(able);

	}

	/**
	 * 绑定数据
	 */
	public void bindData(final VehicleDriveData data, boolean hasbox) {

		this.data = data;
		// The four combinations of data presence and hasbox map to four states; Init is
		// overwritten in every case.
		dataState = PriteTorState.Init;
		if (this.data == null) {
			if (hasbox) {
				dataState = PriteTorState.HaveBoxNoData;
			} else {
				dataState = PriteTorState.NoBoxNoData;
			}
		} else {
			if (hasbox) {
				dataState = PriteTorState.HaveBoxHaveData;
			} else {
				dataState = PriteTorState.NoBoxHaveData;
			}
		}

		// Any exception while formatting is printed and swallowed, and fields set before it keep
		// their new values.
		try {
			if (this.data != null) {
				boxLayout.setOnClickListener(this);
				boxButton.setOnClickListener(this);

				SpannableString ranking = null;
				// beatpercent is inserted into a string resource to form the ranking line.
				setRanking(String.format(getContext().getString(2131230856), this.data.beatpercent));

				setData(TimeUtils.formatTime(this.data.starttime, 1)
						+ " - "
						+ TimeUtils.formatTime(this.data.endtime, 1));

				String distance = NumberFormatUtils.formatDistance(this.data.distance);
				// The number span covers [0, len) and the unit span covers [len, len+2). For
				// example, "12.5公里" gets 15dp on 0..4 and 11dp on 4..6.
				ranking = new SpannableString(String.format("%s公里", distance));
				ranking.setSpan(new AbsoluteSizeSpan(15, true), 0,
						distance.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				ranking.setSpan(new AbsoluteSizeSpan(11, true),
						distance.length(),
						distance.length()
						+ String.format("%s", "公里").length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				setViewDistance(ranking);

				// Cost is formatted with two decimals and fuel use with one; each gets the same
				// number and unit split.
				String cost = NumberFormatUtils.formatDecimal(this.data.fuelbills,2);
				ranking = new SpannableString(String.format("%s元", cost));
				ranking.setSpan(new AbsoluteSizeSpan(15, true), 0,
						cost.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				ranking.setSpan(new AbsoluteSizeSpan(11, true), cost.length(),
						cost.length() + "元".length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				setViewCost(ranking);

				String oil = NumberFormatUtils.formatDecimal(this.data.avgoil, 1);
				ranking = new SpannableString(String.format("%s升/百公里", oil));
				ranking.setSpan(new AbsoluteSizeSpan(15, true), 0, oil.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				ranking.setSpan(new AbsoluteSizeSpan(11, true), oil.length(),
						oil.length() + "升/百公里".length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				setViewOil(ranking);

				// A result with two parts is treated as number and unit. Any other length is read
				// as four parts, where parts 0 and 2 get 15dp and parts 1 and 3 get 11dp, with
				// span offsets built from the summed lengths.
				String[] strings = NumberFormatUtils.splitDuration(this.data.duration);

				if (strings.length == 2) {
					String result = String.format("%s%s", strings[0],
							strings[1]);
					ranking = new SpannableString(result);
					ranking.setSpan(new AbsoluteSizeSpan(15, true), 0,
							strings[0].length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					ranking.setSpan(new AbsoluteSizeSpan(11, true),
							strings[0].length(),
							strings[0].length() + strings[1].length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					setViewTime(ranking);
				} else {
					String result = String.format("%s%s%s%s", strings[0],
							strings[1], strings[2], strings[3]);
					ranking = new SpannableString(result);
					ranking.setSpan(new AbsoluteSizeSpan(15, true), 0,
							strings[0].length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					ranking.setSpan(new AbsoluteSizeSpan(11, true),
							strings[0].length(),
							strings[0].length() + strings[1].length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					ranking.setSpan(
							new AbsoluteSizeSpan(15, true),
							(strings[0].length() + strings[1].length()),
							(strings[0].length() + strings[1].length()
									+ strings[2].length()),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					ranking.setSpan(
							new AbsoluteSizeSpan(11, true),
							(strings[0].length() + strings[1].length() + strings[2].length()),
							(strings[0].length() + strings[1].length()
									+ strings[2].length() + strings[3].length()),
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					setViewTime(ranking);
				}

				// Cancelling first stops two animators from writing to the score at the same time.
				if (scoreAnimator != null)
					scoreAnimator.cancel();
				// A negative mark skips the animation, and the score text keeps its previous
				// value.
				if (this.data.mark >= 0)
				{
					ValueAnimator valueAnimator = ValueAnimator.ofInt(0,
							this.data.mark);
					scoreAnimator = valueAnimator;
					valueAnimator
					.addUpdateListener(new MarkUpdateListener(this));
					// The duration grows by 20 ms per point, so a mark of 85 runs for 1700 ms and
					// a mark of 0 finishes at once.
					valueAnimator.setDuration(this.data.mark * 20);
					valueAnimator.start();
				}

			} else {
				renderState(dataState);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TextView getTxtSorce() {
		return txtScore;
	}
}
