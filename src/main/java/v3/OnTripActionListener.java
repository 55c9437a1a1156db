package v3;

import java.util.Date;

/**
 * Actions of the old trip report's day pages: pick a date, step a day, show a day's track.
 */
public interface OnTripActionListener {

    void onSelectDate(Date startTime, boolean showList);

    void onNextDay(Date day);

    void onPreviousDay(Date day);

    void onShowTrack(String tripIds);
}
