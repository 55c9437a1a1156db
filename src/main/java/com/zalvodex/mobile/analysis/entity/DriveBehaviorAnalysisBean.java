/*
 * Harsh driving analysis result: counts of sudden deceleration, sudden acceleration and sharp
 * turns, the PositionInfo points where each happened, and suggestions. It crosses component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor share one fixed order of
 * seven fields: three floats, three PositionInfo arrays, then the string array.
 */
package com.zalvodex.mobile.analysis.entity;

import android.os.Parcel;
import android.os.Parcelable;

import net.cyvolin.api.home.entity.PositionInfo;

import java.util.Arrays;

public class DriveBehaviorAnalysisBean implements Parcelable {

    /**
     * The counts are stored as floats, not integers.
     */
    private float speeddowntimes;//急减速次数
    private float speeduptimes;//急加速次数
    private float trunningtimes;//急转弯次数
    /**
     * Each position array pairs with a count above, but nothing here checks that its length equals
     * that count.
     */
    private PositionInfo[] speeddownpos;//急减速位置点，经纬度等数据
    private PositionInfo[] speeduppos;//急加速位置点，经纬度等数据
    private PositionInfo[] turnningpos;//急转弯位置点，经纬度等数据
    private String[] suggestions;//急加速急减速急转弯分析渐进建议

    public PositionInfo[] getSpeeddownpos() {
        return speeddownpos;
    }

    public float getSpeeddowntimes() {
        return speeddowntimes;
    }

    public PositionInfo[] getSpeeduppos() {
        return speeduppos;
    }

    public float getSpeeduptimes() {
        return speeduptimes;
    }

    public String[] getSuggestions() {
        return suggestions;
    }

    public float getTrunningtimes() {
        return trunningtimes;
    }

    public PositionInfo[] getTurnningpos() {
        return turnningpos;
    }

    public void setSpeeddownpos(PositionInfo[] speeddownpos) {
        this.speeddownpos = speeddownpos;
    }

    public void setSpeeddowntimes(float speeddowntimes) {
        this.speeddowntimes = speeddowntimes;
    }

    public void setSpeeduppos(PositionInfo[] speeduppos) {
        this.speeduppos = speeduppos;
    }

    public void setSpeeduptimes(float speeduptimes) {
        this.speeduptimes = speeduptimes;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
    }

    public void setTrunningtimes(float trunningtimes) {
        this.trunningtimes = trunningtimes;
    }

    public void setTurnningpos(PositionInfo[] turnningpos) {
        this.turnningpos = turnningpos;
    }



    @Override
    public String toString() {
        // The three position arrays are left out of the printed text.
        return "DriveBehaviorAnalysisBean{" +
                "speeddowntimes=" + speeddowntimes +
                ", speeduptimes=" + speeduptimes +
                ", trunningtimes=" + trunningtimes +
                ", suggestions=" + Arrays.toString(suggestions) +
                '}';
    }

    public DriveBehaviorAnalysisBean(Parcel in) {
        speeddowntimes = in.readFloat();
        speeduptimes = in.readFloat();
        trunningtimes = in.readFloat();
        // Each array is rebuilt with PositionInfo.CREATOR, so PositionInfo must stay Parcelable
        // with a matching CREATOR.
        speeddownpos = in.createTypedArray(PositionInfo.CREATOR);
        speeduppos = in.createTypedArray(PositionInfo.CREATOR);
        turnningpos = in.createTypedArray(PositionInfo.CREATOR);
        suggestions = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(speeddowntimes);
        dest.writeFloat(speeduptimes);
        dest.writeFloat(trunningtimes);
        // A typed array writes each element through its own writeToParcel, and a null array reads
        // back as null.
        dest.writeTypedArray(speeddownpos, flags);
        dest.writeTypedArray(speeduppos, flags);
        dest.writeTypedArray(turnningpos, flags);
        dest.writeStringArray(suggestions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DriveBehaviorAnalysisBean() {
    }

    /**
     * Parcelable needs this CREATOR; newArray only allocates.
     */
    public static final Creator<DriveBehaviorAnalysisBean> CREATOR = new Creator<DriveBehaviorAnalysisBean>() {
        @Override
        public DriveBehaviorAnalysisBean createFromParcel(Parcel in) {
            return new DriveBehaviorAnalysisBean(in);
        }

        @Override
        public DriveBehaviorAnalysisBean[] newArray(int size) {
            return new DriveBehaviorAnalysisBean[size];
        }
    };
}
