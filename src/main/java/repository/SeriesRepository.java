package repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.cyvolin.database.vehicle.entity.VehicleSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * The local brand / series / model table behind the old selectors. A row is a brand (level 0,
 * for a vehicle type), a series (level 1, under brand_id) or a model (level 2, under series_id).
 * Brands come sorted by their pinyin, the others by name.
 */
public class SeriesRepository extends SQLiteOpenHelper {

    public static final String DB_NAME = "vehicle_series.db";
    public static final String TABLE = "series";
    public static final String[] COLUMNS = {"series_id", "brand_id", "n", "nt", "en", "c", "jp", "ac", "qp", "md", "ob", "oc"};

    public SeriesRepository(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (level INTEGER, vehicletype INTEGER, parent_series INTEGER,"
                + " series_id INTEGER, brand_id TEXT, n TEXT, nt TEXT, en TEXT, c TEXT, jp TEXT, ac TEXT,"
                + " qp TEXT, md TEXT, ob TEXT, oc TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Brands of one vehicle type (CarKindActivity's codes). */
    public List<VehicleSeries> querySeriesByType(int vehicleType) {
        return query("level = 0 AND vehicletype = ?", new String[]{String.valueOf(vehicleType)}, "qp");
    }

    /** Series of one brand. */
    public List<VehicleSeries> getSeriesByBrandId(String brandId) {
        return query("level = 1 AND brand_id = ?", new String[]{String.valueOf(brandId)}, "n");
    }

    /** Models of one series. */
    public List<VehicleSeries> loadSeriesModels(int seriesId) {
        return query("level = 2 AND parent_series = ?", new String[]{String.valueOf(seriesId)}, "n");
    }

    public List<VehicleSeries> query(String where, String[] args, String orderBy) {
        List<VehicleSeries> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                VehicleSeries s = new VehicleSeries();
                s.setSeries_id(c.getInt(0));
                s.setBrand_id(c.getString(1));
                s.setN(c.getString(2));
                s.setNt(c.getString(3));
                s.setEn(c.getString(4));
                s.setC(c.getString(5));
                s.setJp(c.getString(6));
                s.setAc(c.getString(7));
                s.setQp(c.getString(8));
                s.setMd(c.getString(9));
                s.setOb(c.getString(10));
                s.setOc(c.getString(11));
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
