/*
 * Refresh origins, each holding an int code equal to its declaration position, from 0 for
 * DrivingAnalysisFragment to 5 for CustomActionBar.
 */
package com.zalvodex.mobile.event;

public enum RefreshSource {
    DrivingAnalysisFragment(0), WeekFragment(1), MonthFragment(2), YearFragment(3), VehicleHealthFragment(4),CustomActionBar(5);

    public int type;

    RefreshSource(int type) {
        this.type = type;
    }
}
