/*
 * Stores and reads the places the user navigated to in the his_poi table, through the shared
 * HistoryDbHelper. Each call fetches the helper again. add stamps each row with the current
 * milliseconds, and getList sorts on that stamp, newest first.
 */
package app.navhistory;

import android.content.Context;
import android.database.Cursor;

import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航记忆
 */

public class NaviPoiManager {

    public static NaviPoiManager instance;
    public Context context;

    public NaviPoiManager(Context context) {
        this.context = context;
    }


    /**
     * Keeps the application context, so the shared instance does not hold on to an activity.
     */
    public static NaviPoiManager getInstance(Context context) {
        if (null == instance) {
            instance = new NaviPoiManager(context.getApplicationContext());
        }
        return instance;
    }


    /** The places navigated to, newest first; null when there are none. */
    public List<NaviPoiBean> getList() {
        // time is text, so the sort compares strings. This gives the right order while every stamp
        // has the same number of digits, such as 13 for millisecond values.
        Cursor c = HistoryDbHelper.getInstance(context).query("his_poi", null, "time desc");
        List<NaviPoiBean> list = null;
        while (c.moveToNext()) {
            if (list == null) list = new ArrayList<>();
            // Indexes 1 to 5 are Name, Address, lat, lon and time, in the his_poi column order.
            NaviPoiBean bean = new NaviPoiBean(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
            bean.setId(c.getInt(0));
            list.add(bean);
        }
        c.close();
        return list;
    }

    /** Removes the place with this id. */
    public void remove(String id) {
        // The id is bound as a parameter, so no quoting is needed. An unknown id deletes nothing.
        HistoryDbHelper.getInstance(context).getWritableDatabase().execSQL("delete from his_poi where id=?", new Object[]{id});
    }

    public void clear() {
        HistoryDbHelper.getInstance(context).execSql("delete from his_poi");
    }

    /** Keeps the place under the account (type: the user's zjid), timed now in milliseconds. */
    public void add(final NaviPoiBean item, String type) {
        // Both a millisecond stamp (time, used for sorting) and a local datetime (addTime) are
        // written. zjid takes the type argument.
        HistoryDbHelper.getInstance(context).getWritableDatabase().execSQL(
                "insert into his_poi (Name,Address,lat,lon,time,zjid,addTime) values (?,?,?,?,?,?,datetime('now','localtime'))",
                new Object[]{item.getName(), item.getAddress(), item.getLat(), item.getLon(), String.valueOf(System.currentTimeMillis()), type});
    }
}
