/*
 * Opens the SQLite database that holds search history, navigation history, favourites and regions,
 * and keeps one shared helper for the callers in this package. onCreate builds the base tables and
 * then runs every step of onUpgrade from version 1, so a new install ends with the same columns as
 * an upgraded one. execSql runs one statement and closes the database afterwards. query leaves the
 * database open and hands the cursor to the caller, who must close it.
 */
package app.navhistory;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {
    /**
     * Read only when getInstance first builds the helper; a later change has no effect on the
     * existing instance.
     */
    public static int databaseVersion = 4;
    /**
     * Created lazily by getInstance and shared by NaviPoiManager and SearchHistoryDao.
     */
    public static HistoryDbHelper instance;
    public Context context;

    /**
     * Only id and QueryString come from here. onUpgrade appends searchtype, addTime, lat, lng and
     * address in that order, which gives the column indexes 0 to 6 that
     * SearchHistoryDao.getHistory reads.
     */
    public final String createQueryTableSql = "create table his_query (" +
            "\t\tid\tinteger PRIMARY KEY autoincrement," +
            "\t \tQueryString varchar(64))";

    /**
     * Column order id, Name, Address, lat, lon, time, zjid matches the indexes
     * NaviPoiManager.getList reads. Upgrade step 2 appends addTime after zjid. SQLite does not
     * enforce varchar lengths, so time can hold a 13-digit millisecond value.
     */
    public final String createPoiTableSql = "create table his_poi (" +
            "\t\tid\tinteger PRIMARY KEY autoincrement," +
            "\t \tName varchar(64)," +
            "\t \tAddress varchar(64)," +
            "\t \tlat varchar(64)," +
            "\t \tlon varchar(64)," +
            "\t \ttime varchar(10)," +
            "\t \tzjid varchar(64)" +
            ")";

    public final String createFavPoiTableSql = "create table fav_poi (" +
            "\t\tid\tinteger PRIMARY KEY autoincrement," +
            "\t \tName varchar(64)," +
            "\t \tAddress varchar(64)," +
            "\t \tlat varchar(64)," +
            "\t \tlon varchar(64)," +
            "\t \tzjid varchar(64)" +
            "\t)";

    /**
     * The table has its own autoincrement _id key and a separate text id column. No upgrade step
     * changes this table.
     */
    public final String createFavHonorTableSql = "create table fav_honor (" +
            "\t\t\t\t\t\t\t\t\t\t_id \t\t\tinteger PRIMARY KEY autoincrement," +
            "\t\t\t\t\t\t\t\t\t\tid  \t\t\tvarchar(64)," +
            "\t\t\t\t\t\t\t\t\t\tshopId\t\t\tvarchar(64)," +
            "\t\t\t\t\t\t\t\t\t\tname\t\t\tvarchar(128)," +
            "\t\t\t\t\t\t\t\t\t\tfactory\t\t\tvarchar(128)," +
            "\t\t\t\t\t\t\t\t\t\ttype\t\t\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\tmemberPrice\t\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\tmarketPrice\t\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\tcontractPrice\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\tspecification\tvarchar(32)," +
            "\t\t\t\t\t\t\t\t\t\tcount\t\t\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\tintroduction\tvarchar(8192)," +
            "\t\t\t\t\t\t\t\t\t\ticon_security\t\tvarchar(4096)," +
            "\t\t\t\t\t\t\t\t\t\tnotes\t\t\tvarchar(4096)," +
            "\t\t\t\t\t\t\t\t\t\tisShow\t\t\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\tdelFlag\t\t\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\tupdateTime\t\tvarchar(32)," +
            "\t\t\t\t\t\t\t\t\t\tcreateTime\t\tvarchar(32)," +
            "\t\t\t\t\t\t\t\t\t\tzjid\t\t\tvarchar(32))";

    public final String createFavHonorImgTableSql = "create table fav_honor_img (" +
            "\t\t\t\t\t\t\t\t\t\t_id \t\t\tinteger PRIMARY KEY autoincrement," +
            "\t\t\t\t\t\t\t\t\t\thonorId\t\t\tinteger," +
            "\t\t\t\t\t\t\t\t\t\timgId\t\t\tvarchar(8)," +
            "\t\t\t\t\t\t\t\t\t\timgName\t\t\tvarchar(128)," +
            "\t\t\t\t\t\t\t\t\t\timgNotes\t\tvarchar(512)," +
            "\t\t\t\t\t\t\t\t\t\timgUrl\t\t\tvarchar(256))";

    /**
     * Every helper opens the same file name, so only the version number differs between instances.
     */
    public HistoryDbHelper(Context context, int databaseVersion) {
        super(context, "zalvodex.db", null, databaseVersion);
        this.context = context;
    }

    /**
     * Returns the first helper ever built; the context and version of later calls are ignored.
     */
    public static HistoryDbHelper getInstance(Context context) {
        if (null == instance)
            instance = new HistoryDbHelper(context, databaseVersion);
        return instance;
    }

    /**
     * Opens the writable database, runs a statement that returns no rows, and then closes it.
     */
    public void execSql(String sql) {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
        database.close();
    }

    /**
     * The table name, selection and ordering are passed through unchanged, and all columns are
     * returned. The database stays open so the cursor stays readable.
     */
    public Cursor query(String table, String selection, String orderBy) {
        SQLiteDatabase database = getWritableDatabase();
        return database.query(table, null, selection, null, null, null, orderBy);
    }

    /**
     * Runs only when the database file is new, and creates six tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createQueryTableSql);
        db.execSQL(createPoiTableSql);
        db.execSQL(createFavPoiTableSql);

        db.execSQL(createFavHonorTableSql);
        db.execSQL(createFavHonorImgTableSql);

        String regionsql = new StringBuffer().append("create table region (_id integer PRIMARY KEY autoincrement,")
                .append("adcode nvarchar,")
                .append("name nvarchar,")
                .append("key nvarchar,")
                .append("padcode nvarchar)")
                .toString();
        db.execSQL(regionsql);
        // Starting from 1 applies alter steps 1 to 3 on a fresh install. Without this call, new
        // installs would lack searchtype, addTime, lat, lng and address.
        onUpgrade(db, 1, databaseVersion);
    }

    /**
     * Each loop pass v applies the change from version v to v+1. For example, going from 2 to 4
     * runs case 2 and then case 3. Going from 1 to 4 runs all three cases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int v = oldVersion; v < newVersion; v++) {
            switch (v) {
                case 1:
                    // Existing query rows get searchtype 0.
                    db.execSQL("alter TABLE his_query add searchtype integer DEFAULT 0");
                    break;
                case 2:
                    // Both history tables gain addTime. Rows that existed before stay null there.
                    db.execSQL("alter TABLE his_query add addTime datetime");
                    db.execSQL("alter TABLE his_poi add addTime datetime");
                    break;
                case 3:
                    // Old rows get lat and lng '0' and an empty address, so they are never null in
                    // these columns.
                    db.execSQL("alter TABLE his_query add lat varchar(64) DEFAULT '0'");
                    db.execSQL("alter TABLE his_query add lng varchar(64) DEFAULT '0'");
                    db.execSQL("alter TABLE his_query add address varchar(128) DEFAULT ''");
                    break;
            }
        }
    }
}
