/*
 * Viewing-distance analysis result: an evaluation text, a distance figure and suggestions, carried
 * between components as a Parcelable.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DistanceAnalysis implements Parcelable {

	private String viewdistance;//驾驶视距分析评价
	private float judgedistance;//判断前方的距离
	private String[] suggestions;//驾驶视距分析渐进建议

	public float getJudgedistance() {
		return judgedistance;
	}

	public String[] getSuggestions() {
		return suggestions;
	}

	public String getViewdistance() {
		return viewdistance;
	}

	public void setJudgedistance(float judgedistance) {
		this.judgedistance = judgedistance;
	}

	public void setSuggestions(String[] suggestions) {
		this.suggestions = suggestions;
	}

	public void setViewdistance(String viewdistance) {
		this.viewdistance = viewdistance;
	}

	/**
	 * Rebuilds instances through the Parcel constructor below.
	 */
	public static final Creator<DistanceAnalysis> CREATOR = new Creator<DistanceAnalysis>() {
		@Override
		public DistanceAnalysis createFromParcel(Parcel in) {
			return new DistanceAnalysis(in);
		}

		@Override
		public DistanceAnalysis[] newArray(int size) {
			return new DistanceAnalysis[size];
		}
	};

	@Override
	public String toString() {
		// viewdistance is printed in quotes, and suggestions element by element, with a null array
		// shown as "null".
		return "DistanceAnalysis{" +
				"viewdistance='" + viewdistance + '\'' +
				", judgedistance=" + judgedistance +
				", suggestions=" + Arrays.toString(suggestions) +
				'}';
	}

	public DistanceAnalysis() {
	}

	public DistanceAnalysis(Parcel in) {
		// This order, string then float then string array, must match writeToParcel exactly.
		viewdistance = in.readString();
		judgedistance = in.readFloat();
		suggestions = in.createStringArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(viewdistance);
		dest.writeFloat(judgedistance);
		// Null suggestions survive the round trip as null.
		dest.writeStringArray(suggestions);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
