/*
 * Declares publishing, mileage lookup and updating of a carpool line, each reporting through a
 * typed PresenterCallback.
 */
package app.api.contract;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.response.LineUpdateResponse;
import com.zalvodex.mobile.carpool.response.MleageResponse;
import com.zalvodex.mobile.carpool.response.PublishResponse;
import app.net.PresenterCallback;

/**
 * The requests that LineApiImpl posts; presenters hold the model by this type.
 */
public interface LineApi {
    void publishLine(Coordinate start, String startdesc, Coordinate end, String enddesc, int isfixed, String weekdate, String traveldate, String starttime, int seats, String vehicleid, int mileage, int multimileage, boolean acceptmulti, String remark, PresenterCallback<PublishResponse> callback);

    /**
     * Takes only the route ends, start time, seats and the multi flag; no descriptions, dates or
     * vehicle.
     */
    void queryMileage(Coordinate start, Coordinate end, String starttime, int seats, boolean acceptmulti, PresenterCallback<MleageResponse> callback);

    /**
     * The same fields as publishLine with the old line id in front; its week field is named
     * weekdays rather than weekdate.
     */
    void updateLine(String oldlineid, Coordinate start, String startdesc, Coordinate end, String enddesc, int isfixed, String weekdays, String traveldate, String starttime, int seats, String vehicleid, int mileage, int multimileage, boolean acceptmulti, String remark, PresenterCallback<LineUpdateResponse> callback);
}
