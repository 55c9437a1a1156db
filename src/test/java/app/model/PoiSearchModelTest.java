/*
 * Exercises PoiSearchModel's favourites and its home and company lookups, plus
 * RequestType.fromRequestCode, under Robolectric. Favourites are backed by the his_poi table of
 * HistoryDbHelper, and home is read from the com.zalvodex.poisetting shared preferences.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import net.cyvolin.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.constant.RequestType;
import app.navhistory.HistoryDbHelper;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchModelTest {
    @Test
    public void aNavigatedPlaceBecomesAFavouriteAndCanBeRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a fresh helper for this test's
        // application context.
        HistoryDbHelper.instance = null;
        HistoryDbHelper db = HistoryDbHelper.getInstance(context);
        db.execSql("insert into his_poi (Name,Address,lat,lon,time,zjid) values ('Station','Road 1','39.9','116.4','1','u1')");
        db.execSql("insert into his_poi (Name,Address,lat,lon,time,zjid) values ('Park','Road 2','31.2','121.4','2','u1')");
        PoiSearchModel model = new PoiSearchModel();
        // Places are present but none is marked, and getFavorites then gives null rather than an
        // empty list.
        assertNull(model.getFavorites());

        // The key "2" picks out Park, the second row inserted; the lon check shows the row's own
        // coordinates come through.
        model.addFavorite("2");
        List<NaviPoiBean> favorites = model.getFavorites();
        assertEquals(1, favorites.size());
        assertEquals("Park", favorites.get(0).getName());
        assertEquals("121.4", favorites.get(0).getLon());

        // Removal is keyed by the favourite's id as a string; afterwards the list is null again,
        // not empty.
        model.removeFavorite(String.valueOf(favorites.get(0).getId()));
        assertNull(model.getFavorites());
    }

    @Test
    public void homeComesFromThePoiSettings() {
        Context context = BaseApplication.getInstance();
        context.getSharedPreferences("com.zalvodex.poisetting", Context.MODE_PRIVATE).edit()
                .putString("homepoi_name", "Home").putString("homepoi_lat", "30.5").apply();
        NaviPoiBean home = new PoiSearchModel().getHome();
        assertEquals("Home", home.getName());
        assertEquals("30.5", home.getLat());
        // No company was stored, yet getCompany still returns a bean, whose name is the empty
        // string.
        assertEquals("", new PoiSearchModel().getCompany().getName());
    }

    @Test
    public void onlyTheBlogCodeIsABlogRequest() {
        assertEquals(RequestType.BLOG, RequestType.fromRequestCode(RequestType.BLOG.code));
        // A code other than BLOG's, 1 here, maps to NAVI.
        assertEquals(RequestType.NAVI, RequestType.fromRequestCode(1));
    }
}
