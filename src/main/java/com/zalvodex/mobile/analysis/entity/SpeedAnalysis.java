/*
 * Carries a trip's speed profile: the time spent in each speed band, advice strings, and the
 * average and top speed, passed between Android components as a Parcelable. writeToParcel writes
 * the six band floats, then the suggestion array, then the two ints, and the public Parcel
 * constructor reads the same fields in the same order. Getters and setters store and return the
 * values as given.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 车速分析
 */
public class SpeedAnalysis implements Parcelable {
	/*
	    "time0km":0.0,  0时 (小数时间)
	    "time30km":2.4, 30km/h以下
	    "time60km":6.8, 30~60km/h
	    "time100km":0.0, 60~100km/h
	    "time120km":0.3, 100-120km/h
	    "timeover120km":0.0, 120km/h以上
	    */
	private float time0km;
	/**
	 * Following the band note above, these fields hold the time spent below 30, from 30 to 60,
	 * from 60 to 100, from 100 to 120 and above 120 km/h. Nothing here checks that the bands add
	 * up to the trip's total time.
	 */
	private float time30km;
	private float time60km;
	private float time100km;
	private float time120km;
	private float timeover120km;
	/*
	   速度建议：
	    "suggestions":[
	                    "00行程未检测到速度过高行程，请继续保持良好的驾驶习惯。",
	                    "01车速变化剧烈，平稳行车可降低25%的油耗。",
	                    "02长时间开窗带来的风阻使油耗增加10-15%。"
	                  ],
	 */
	private String[] suggestions;
	//avgSpeed
	private int avgspeed;
	//topSpeed
	private int topspeed;
	public SpeedAnalysis() {
	}
	public int getAvgspeed() {
		return avgspeed;
	}
	/**
	 * Returns the held array, not a copy. It is null if it was never set or if a null array was
	 * parceled.
	 */
	public String[] getSuggestions() {
		return suggestions;
	}
	public float getTime0km() {
		return time0km;
	}
	public float getTime100km() {
		return time100km;
	}
	public float getTime120km() {
		return time120km;
	}
	public float getTime30km() {
		return time30km;
	}
	public float getTime60km() {
		return time60km;
	}
	public float getTimeover120km() {
		return timeover120km;
	}
	public int getTopspeed() {
		return topspeed;
	}
	public void setAvgspeed(int avgspeed) {
		this.avgspeed = avgspeed;
	}
	public void setSuggestions(String[] suggestions) {
		this.suggestions = suggestions;
	}
	public void setTime0km(float time0km) {
		this.time0km = time0km;
	}
	public void setTime100km(float time100km) {
		this.time100km = time100km;
	}
	public void setTime120km(float time120km) {
		this.time120km = time120km;
	}
	public void setTime30km(float time30km) {
		this.time30km = time30km;
	}
	public void setTime60km(float time60km) {
		this.time60km = time60km;
	}
	public void setTimeover120km(float timeover120km) {
		this.timeover120km = timeover120km;
	}
	public void setTopspeed(int topspeed) {
		this.topspeed = topspeed;
	}
	public String toString() {
		return "SpeedAnalysis{" +
				"time0km=" + time0km +
				", time30km=" + time30km +
				", time60km=" + time60km +
				", time100km=" + time100km +
				", time120km=" + time120km +
				", timeover120km=" + timeover120km +
				", suggestions=" + Arrays.toString(suggestions) +
				", avgspeed=" + avgspeed +
				", topspeed=" + topspeed +
				'}';
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order is the six floats in band order, then the string array, then avgspeed and
	 * topspeed. writeStringArray records a length marker, so a null array comes back as null when
	 * it is read.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(time0km);
		dest.writeFloat(time30km);
		dest.writeFloat(time60km);
		dest.writeFloat(time100km);
		dest.writeFloat(time120km);
		dest.writeFloat(timeover120km);
		dest.writeStringArray(suggestions);
		dest.writeInt(avgspeed);
		dest.writeInt(topspeed);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. createStringArray allocates
	 * a fresh array for the suggestions.
	 */
	public SpeedAnalysis(Parcel in) {
		time0km = in.readFloat();
		time30km = in.readFloat();
		time60km = in.readFloat();
		time100km = in.readFloat();
		time120km = in.readFloat();
		timeover120km = in.readFloat();
		suggestions = in.createStringArray();
		avgspeed = in.readInt();
		topspeed = in.readInt();
	}
	/**
	 * The framework uses this to rebuild SpeedAnalysis objects from a parcel and to allocate
	 * arrays of them.
	 */
	public static final Parcelable.Creator<SpeedAnalysis> CREATOR = new Parcelable.Creator<SpeedAnalysis>() {
		public SpeedAnalysis createFromParcel(Parcel in) {
			return new SpeedAnalysis(in);
		}

		public SpeedAnalysis[] newArray(int size) {
			return new SpeedAnalysis[size];
		}
	};

}
