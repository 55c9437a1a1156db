/*
 * Publishes, queries mileage for and updates carpool lines by posting route and schedule fields to
 * the server. publishLine and updateLine send the same fourteen fields, and updateLine adds
 * oldlineid to name the line being changed. queryMileage sends only the two coordinates, start
 * time, seat count and multi-passenger flag. Each method builds on the base parameter map, posts
 * to its endpoint via the RequestManager singleton and forwards the parsed response unchecked to
 * the presenter callback.
 */
package app.api;

import com.yanzhenjie.nohttp.rest.Response;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.response.LineUpdateResponse;
import com.zalvodex.mobile.carpool.response.MleageResponse;
import com.zalvodex.mobile.carpool.response.PublishResponse;

import java.util.HashMap;

import app.api.contract.LineApi;
import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class LineApiImpl extends BaseRequestParams implements LineApi {

    @Override
    public void publishLine(Coordinate start, String startdesc, Coordinate end, String enddesc, int isfixed, String weekdate, String traveldate, String starttime, int seats, String vehicleid, int mileage, int multimileage, boolean acceptmulti, String remark, final PresenterCallback<PublishResponse> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        map.put("start", start);
        map.put("startdesc", startdesc);
        map.put("end", end);
        map.put("enddesc", enddesc);
        // isfixed goes out as the int passed in; no range or allowed values are checked here.
        map.put("isfixed", isfixed);
        // The parameter is named weekdate but is sent under the key weekdays, the same key
        // updateLine uses, so both endpoints receive this field under one name.
        map.put("weekdays", weekdate);
        map.put("traveldate", traveldate);
        map.put("starttime", starttime);
        map.put("seats", seats);
        map.put("vehicleid", vehicleid);
        // mileage and multimileage are sent as the given ints; nothing in this method computes or
        // validates them.
        map.put("mileage", mileage);
        map.put("multimileage", multimileage);
        map.put("acceptmulti", acceptmulti);
        // HashMap accepts null values, so a null remark or description is stored under its key
        // rather than left out, unlike VehicleApiImpl, which skips an empty vehicleid.
        map.put("remark", remark);
        RequestManager.getInstance().postRequest("/mutualtravel/line/publish", map, PublishResponse.class,
                new HttpResponseModelListener<PublishResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<PublishResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }, this);
    }

    @Override
    public void queryMileage(Coordinate start, Coordinate end, String starttime, int seats, boolean acceptmulti, final PresenterCallback<MleageResponse> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        // Only the route, time, seats and acceptmulti are sent here, with no descriptions, vehicle
        // id or remark.
        map.put("start", start);
        map.put("end", end);
        map.put("starttime", starttime);
        map.put("seats", seats);
        map.put("acceptmulti", acceptmulti);
        RequestManager.getInstance().postRequest("/mutualtravel/journey/mileage", map, MleageResponse.class,
                new HttpResponseModelListener<MleageResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<MleageResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }, this);
    }

    @Override
    public void updateLine(String oldlineid, Coordinate start, String startdesc, Coordinate end, String enddesc, int isfixed, String weekdays, String traveldate, String starttime, int seats, String vehicleid, int mileage, int multimileage, boolean acceptmulti, String remark, final PresenterCallback<LineUpdateResponse> callback) {
        HashMap<String, Object> map = getBaseRequestParams();
        // oldlineid is the only key updateLine adds beyond publishLine's fourteen; the remaining
        // keys match publishLine one for one, so a new field added to one method needs the same
        // key in the other.
        map.put("oldlineid", oldlineid);
        map.put("start", start);
        map.put("startdesc", startdesc);
        map.put("end", end);
        map.put("enddesc", enddesc);
        map.put("isfixed", isfixed);
        map.put("weekdays", weekdays);
        map.put("traveldate", traveldate);
        map.put("starttime", starttime);
        map.put("seats", seats);
        map.put("vehicleid", vehicleid);
        map.put("mileage", mileage);
        map.put("multimileage", multimileage);
        map.put("acceptmulti", acceptmulti);
        map.put("remark", remark);
        RequestManager.getInstance().postRequest("/mutualtravel/line/update", map, LineUpdateResponse.class,
                new HttpResponseModelListener<LineUpdateResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<LineUpdateResponse> response) {
                        callback.onSucceed(response.get());
                    }
                }, this);
    }
}
