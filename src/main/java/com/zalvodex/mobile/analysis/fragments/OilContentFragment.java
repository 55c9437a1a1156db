/*
 * Compares the current average fuel use with the overall average. It draws two bars sized by their
 * ratio, a percentage with an up or down arrow, and both figures with the number coloured. The
 * data arrive as an AvgOilAnalysis through the arguments. onViewCreated looks up the views before
 * the base class calls initData, which does all the layout and text work.
 */
package com.zalvodex.mobile.analysis.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.entity.AvgOilAnalysis;
import com.zalvodex.mobile.utils.ScreenUtils2;

import com.zalvodex.mobile.utils.NumberFormatUtils;

public class OilContentFragment extends BaseContentFragment {
    private TextView txtCurrOil;
    private TextView txtAverageOil;
    private TextView txtUpDownOil;
    private View vewLeftOil;
    private View vewRightOil;
    public static OilContentFragment newInstance(AvgOilAnalysis avgOilAnalysis) {
        OilContentFragment fragment = new OilContentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, avgOilAnalysis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oil_content, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        txtCurrOil = view.findViewById(R.id.txt_curr_oil);
        txtAverageOil = view.findViewById(R.id.txt_average_oil);
        txtUpDownOil = view.findViewById(R.id.txt_updown_oil);
        vewLeftOil = view.findViewById(R.id.view_left_oil);
        vewRightOil = view.findViewById(R.id.view_right_oil);
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Builds the params for one bar. The bar is bottom-aligned to the parent so both bars share a
     * baseline, and it is placed beside view_middle_oil by the rule passed as the first parameter
     * (LEFT_OF or RIGHT_OF in this file).
     */
    private RelativeLayout.LayoutParams getLayoutParams(int alignParentBottom,int widthalignParent,int heightView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthalignParent, heightView);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(alignParentBottom, R.id.view_middle_oil);
        return layoutParams;
    }

    @Override
    public void initData(Parcelable parcelable) {
        if (parcelable!=null&&parcelable instanceof AvgOilAnalysis){
            AvgOilAnalysis contentAnalysis= (AvgOilAnalysis) parcelable;
            // Bars are 20dp wide and at most 50dp tall, converted to pixels for the layout params.
            int height=ScreenUtils2.dpToPx(50.0F);
            int widthView=ScreenUtils2.dpToPx(20.0F);
            // Each figure is formatted by NumberFormatUtils with argument 1 and parsed back to
            // float, so the bars and the labels use the same shown value.
            float currOilDouble=Float.valueOf(NumberFormatUtils.formatDecimal(contentAnalysis.getCurrentavgoil(), 1));
            contentAnalysis.getCarbonemission();
            float averageOilDouble=Float.valueOf(NumberFormatUtils.formatDecimal(contentAnalysis.getTotalavgoil(), 1));
            // The larger figure gets the full-height bar and the smaller one is scaled by their
            // ratio. For example, current 8.0 and average 6.0 give a full left bar and a right bar
            // of 0.75 of that pixel height, truncated by the int cast. Equal values take this
            // branch with ratio 1.
            if (currOilDouble>=averageOilDouble){
                vewLeftOil.setLayoutParams(getLayoutParams(RelativeLayout.LEFT_OF,widthView,height));
                height=(int)(height*(averageOilDouble/currOilDouble));
                vewRightOil.setLayoutParams(getLayoutParams(RelativeLayout.RIGHT_OF,widthView,height));
            }else {
                vewRightOil.setLayoutParams(getLayoutParams(RelativeLayout.RIGHT_OF,widthView,height));
                height=(int)(height*(currOilDouble/averageOilDouble));
                vewLeftOil.setLayoutParams(getLayoutParams(RelativeLayout.LEFT_OF,widthView,height));
            }
            Drawable drawable = null;
            // A positive downpercent shows the down arrow, and zero or negative shows the up
            // arrow. The text then shows the absolute value, so the sign is carried only by the
            // arrow.
            if (contentAnalysis.getDownpercent()>0){
                drawable= getResources().getDrawable(R.mipmap.data_list_oil_arrowdown);
            }else {
                drawable= getResources().getDrawable(R.mipmap.data_list_oil_arrowup);
            }
            txtUpDownOil.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
            txtUpDownOil.setText(String.format(getString(R.string.driving_analysis_oilparcent),NumberFormatUtils.formatDecimal(Math.abs(contentAnalysis.getDownpercent()),1)));
            SpannableString currSpannableString = new SpannableString(String.format(getString(R.string.driving_analysis_oilunit), currOilDouble+""));
            // Colours the first characters, as many as the number's text such as "8.0" has. This
            // relies on the format string putting the number at its start.
            currSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.amap_text_color)),0, (currOilDouble+"").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            txtCurrOil.setText(currSpannableString);
            SpannableString averageSpannableString = new SpannableString(String.format(getString(R.string.driving_analysis_oilunit), averageOilDouble+""));
            averageSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.amap_text_color)),0, (averageOilDouble+"").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            txtAverageOil.setText(averageSpannableString);
        }
    }
}
