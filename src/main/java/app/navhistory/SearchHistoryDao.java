/*
 * Keeps the recent search queries in his_query, with at most 20 rows. Each add first removes an
 * earlier row with the same text, then inserts the new one, then trims the oldest rows. Reads
 * return the rows as NaviPoiBean objects or as small index-keyed maps. SQL is built by string
 * concatenation, with values passed through quote.
 */
package app.navhistory;

import android.content.Context;
import android.database.Cursor;

import androidx.collection.SparseArrayCompat;

import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.ArrayList;

public class SearchHistoryDao {

    public final HistoryDbHelper helper;
    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads
     * before they skip the lock.
     */
    public static volatile SearchHistoryDao instance;

    public SearchHistoryDao(Context context) {
        helper = HistoryDbHelper.getInstance(context);
    }

    public static SearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchHistoryDao.class) {
                if (instance == null) {
                    instance = new SearchHistoryDao(context);
                }
            }
        }
        return instance;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String quote(String value) {
        // For example, O'Hare becomes O''Hare. A null value is returned as null, and string
        // concatenation then writes the word null into the SQL.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * @param queryString 查询词
     * @param searchType 查询类型
     */
    public void addQuery(String queryString, int searchType) {
        // The scalar subquery yields only the first matching id, so this removes at most one
        // earlier copy of the text.
        helper.execSql("delete from his_query where id=(select id from his_query where QueryString='" + quote(queryString) + "')");
        helper.execSql("insert into his_query (QueryString,searchtype,addTime) values ('" + quote(queryString) + "'," + searchType + ",datetime('now','localtime'))");

        // keep only the newest 20 entries
        String deleteMore = "delete from his_query where " +
                "(select count(id) from his_query )> 20 " +
                "and id in (select id from his_query order by id desc limit (select count(id) from his_query) offset 20)";
        // For example, with 22 rows, the subquery lists the ids newest first and skips the first
        // 20. The two oldest ids are then deleted. With 20 rows or fewer, the count check deletes
        // nothing.
        helper.execSql(deleteMore);
    }

    /**
     * Replaces any entry with the same query string, then keeps only the newest 20 entries.
     */
    public void addQueryWithLocation(String pname, String poi, String lat, String lng, int searchType) {
        // pname is the text matched against earlier entries, and poi is stored as the address.
        helper.execSql("delete from his_query where id=(select id from his_query where QueryString='" + quote(pname) + "')");
        String sql = "insert into his_query (QueryString,address,lat,lng,searchtype,addTime) values ('" + quote(pname) + "','" + quote(poi) + "','" + quote(lat) + "','" + quote(lng) + "',"+searchType+",datetime('now','localtime'))";
        helper.execSql(sql);

        String deleteMore = "delete from his_query where " +
                "(select count(id) from his_query )> 20 " +
                "and id in (select id from his_query order by id desc limit (select count(id) from his_query) offset 20)";
        helper.execSql(deleteMore);
    }

    public void clearAll() {
        helper.execSql("delete from his_query");
    }

    public void deleteById(String id) {
        // The id is written as a quoted literal.
        helper.execSql("delete from his_query where id='" + quote(id) + "'");
    }

    public void deleteByQueryString(String queryString) {
        helper.execSql("delete from his_query where QueryString='" + quote(queryString) + "'");
    }

    public ArrayList<NaviPoiBean> getHistory() {
        // Sorted by addTime text, newest first. Returns null, not an empty list, when the table
        // has no rows.
        Cursor c = helper.query("his_query", null, "addTime desc");
        ArrayList<NaviPoiBean> list = null;
        if (null != c && c.getCount() > 0) {
            list = new ArrayList<>();
            while (c.moveToNext()) {
                NaviPoiBean bean = new NaviPoiBean();
                bean.setId(c.getInt(0));
                bean.setName(c.getString(1));
                // Indexes 2 to 6 are searchtype, addTime, lat, lng and address, the column order
                // built by onUpgrade.
                bean.setType(c.getInt(2));
                bean.setAddTime(c.getString(3));
                bean.setLat(c.getString(4));
                bean.setLon(c.getString(5));
                bean.setAddress(c.getString(6));
                list.add(bean);
            }
        }
        if (null != c) {
            c.close();
        }
        return list;
    }

    public ArrayList<SparseArrayCompat> getHistoryMap() {
        // Sorted by id, newest insert first.
        Cursor c = helper.query("his_query", null, "id desc");
        ArrayList<SparseArrayCompat> list = null;
        if (null != c && c.getCount() > 0) {
            list = new ArrayList<>();
            while (c.moveToNext()) {
                SparseArrayCompat<Object> map = new SparseArrayCompat<>();
                // Key 0 holds searchtype and key 1 holds the query text.
                map.put(0, c.getInt(2));
                map.put(1, c.getString(1));
                list.add(map);
            }
        }
        if (null != c) {
            c.close();
        }
        return list;
    }

}
