/*
 * Serves as the base for pages that hold a PriteTorLineChart. Subclasses supply reloadData, which
 * the network-error retry calls. The text helpers format a string resource and style its middle
 * word as the value, inside the page's rootView.
 */
package com.zalvodex.mobile.pritetor.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.DataAnalyzeActivity;
import com.zalvodex.mobile.pritetor.page.BasePage;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.TextParser;
import com.zalvodex.mobile.view.PriteTorLineChart;

import app.network.ApiResponseListener;

public abstract class PriteTorChartPage extends BasePage {

	public PriteTorLineChart chart;

	public PriteTorChartPage(Context context) {
		super(context);
	}

	public void showNetworkError() {
		// The error prompt is raised only while selected is false. The context must be a
		// DataAnalyzeActivity, or the cast throws ClassCastException.
		if (selected) {
			return;
		}
		((DataAnalyzeActivity) context).onNetworkError(new ApiResponseListener.RefreshCallback() {
			@Override
			public void onRefreshRequest() {
				reloadData();
			}
		});
	}

	@Override
	public View createView(LayoutInflater inflator) {
		return null;
	}

	public abstract void reloadData();

	public void setTextById(int stringResId, String args, int resId,
			int accentColorId) {
		TextView textView = rootView.findViewById(resId);
		setColoredText(stringResId, args, textView, accentColorId);
	}

	// Splits the formatted text at its first two spaces and styles the middle part as the value.
	public void setColoredText(int stringResId, String args,
			TextView textView, int accentColorId) {
		String unit = context.getResources().getString(stringResId);
		// The appended space guarantees a second space after a single label space: "Total %s" with
		// "5" gives "Total 5 " and the parts "Total", "5" and "". "Distance %s km" with "12.5"
		// gives index1 9 and index2 13, so the parts are "Distance", "12.5" and "km ". Text with
		// no inner space leaves index2 at -1, and substring throws.
		String rawText = String.format(unit + " ", args);
		int index1 = rawText.indexOf(" ") + 1, index2 = rawText.indexOf(" ",
				index1);
		TextParser tp = new TextParser();
		tp.append(rawText.substring(0, index1 - 1), ScreenUtils2.dp2px(13.0F),
				context.getResources().getColor(R.color.txt_color_black));
		tp.append(rawText.substring(index1, index2), ScreenUtils2.dp2px(15.0F),
				context.getResources().getColor(R.color.blue4));
		tp.append(rawText.substring(index2 + 1), ScreenUtils2.dp2px(13.0F), context
				.getResources().getColor(R.color.txt_color_black));
		tp.applyTo(textView);
	}

}
