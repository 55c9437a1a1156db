/*
 * Shows an affair cost summary passed in the intent: a title chosen by dataMode, the total cost,
 * and one progress bar per cost item scaled against the statistics' maximum value.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehicleaffairs.entity.AffairsItem;
import com.zalvodex.mobile.vehicleaffairs.entity.AffairsStatistics;
import com.zalvodex.mobile.view.AffairProgressBar;

public class AffairDetailActivity extends BaseActivity{
	public LinearLayout costsLayout;
	public TextView totalCostText;
	public TextView costTitleText;
	public AffairsStatistics statistics;
	public String unit = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affair_detail);
		costsLayout = findViewById(R.id.lil_aad_affair_costs);
		costTitleText = findViewById(R.id.txt_afd_cost_title);
		totalCostText = findViewById(R.id.txt_afd_total_cost);
		// Mode 0 labels each item with a "月" suffix; mode 1 or any other value leaves labels bare,
		// and other values also keep the layout's own title.
		switch (getIntent().getIntExtra("dataMode", -1)) {
		case 0: 
			costTitleText.setText("最近一年总费用");
			unit = "月";
			break;
		case 1: 
			costTitleText.setText("历史总费用");
			unit = "";
			break;
		}
		
		statistics = (AffairsStatistics) getIntent().getParcelableExtra("statisticInfo");
		if( statistics ==null )return;
		totalCostText.setText(""+statistics.totalcost);
		if(statistics.affairs == null || statistics.affairs.length==0)return;
		// Bars are added from the last item to the first, and only the first bar added, for the
		// last item, gets true for its flag.
		for(int i = statistics.affairs.length-1; i >=0; i--){
			AffairsItem item = statistics.affairs[i];
			AffairProgressBar progressView = new AffairProgressBar(this, 
					item.value, statistics.maxval, " 元",
					i==(statistics.affairs.length -1),
					item.xname+unit, item.value);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.progress_heigth));
			lp.topMargin = 20;
			costsLayout.addView(progressView, lp);
		}
	}
}
