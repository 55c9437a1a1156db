package testsupport;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's place search, whose answers come from its maker's servers: it
 * searches PLACES (a test fills them) for the query's keyword, a page of the query's size at a time
 * (pages count from 1, as the SDK's Query keeps them).
 * Use with @Config(shadows = ShadowPoiSearch.class, instrumentedPackages = "com.amap.api.services").
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {
    public static final List<PoiItem> PLACES = new ArrayList<>();

    private PoiSearch.Query query;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(android.content.Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected PoiSearch.Query getQuery() {
        return query;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound bound) {
    }

    @Implementation
    protected void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (place.getTitle().contains(query.getQueryString())) {
                found.add(place);
            }
        }
        int size = query.getPageSize();
        int pages = (found.size() + size - 1) / size;
        // the SDK counts pages from 1
        int from = Math.min(found.size(), (query.getPageNum() - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
        listener.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, size, pages, page), 1000);
    }
}
