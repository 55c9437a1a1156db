/*
 * Extends MvpView with showPosition, which receives a LatLng.
 */
package app.carpool.presenter2;

import com.amap.api.maps.model.LatLng;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface PositionView extends MvpView {

    void showPosition(LatLng latlng);

}
