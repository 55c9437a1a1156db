/*
 * Places one marker on an AMap for each POI in the given list. Each marker takes its position from
 * the POI's coordinates, its snippet from the POI, its title from getTitle and its icon from
 * getBitmapDescriptor. Subclasses can override those two per index. addToMap keeps the created
 * markers so removeFromMap can take them off again.
 */
package overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts one marker per POI on the map, titled and placed from the POI; subclasses choose the icon.
 */
public class PoiClusterOverlay {

    private final AMap aMap;
    private final List<PoiItem> items;
    private final ArrayList<Marker> markers = new ArrayList<>();

    public PoiClusterOverlay(AMap aMap, List<PoiItem> items) {
        this.aMap = aMap;
        this.items = items;
    }

    public void addToMap() {
        for (int i = 0; i < items.size(); i++) {
            PoiItem item = items.get(i);
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()))
                    .title(getTitle(i))
                    .snippet(item.getSnippet())
                    .icon(getBitmapDescriptor(i));
            Marker marker = aMap.addMarker(options);
            // Storing the list index lets code that receives a marker find its PoiItem through
            // items.get.
            marker.setObject(i);
            markers.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list means a later addToMap starts fresh and removed markers are not
        // removed twice.
        markers.clear();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public String getTitle(int index) {
        return items.get(index).getTitle();
    }

    /**
     * Every index gets the same azure default marker unless a subclass overrides this.
     */
    public BitmapDescriptor getBitmapDescriptor(int index) {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
    }
}
