/*
 * Fills the series table of a SeriesRepository built on the Robolectric application with rows at
 * levels 0, 1 and 2, then checks three queries. querySeriesByType returns level 0 rows of one
 * vehicletype; getSeriesByBrandId returns level 1 rows with that brand_id; loadSeriesModels
 * returns level 2 rows whose parent_series is the given id. Each test gets a new repository and a
 * freshly filled table from fill.
 */
package repository;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import net.cyvolin.database.vehicle.entity.VehicleSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesRepositoryTest {
    private SeriesRepository repository;

    @Before
    public void fill() {
        repository = new SeriesRepository(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = repository.getWritableDatabase();
        String sql = "INSERT INTO series (level, vehicletype, parent_series, series_id, brand_id, n, c, jp, qp) VALUES (?,?,?,?,?,?,?,?,?)";
        // 宝马 goes in before 奥迪, so the expected order must come from sorting, not insertion: both
        // jp ("AD" before "BM") and qp ("ao di" before "bao ma") put 奥迪 first.
        db.execSQL(sql, new Object[]{0, 1, 0, 0, "b2", "宝马", "BM", "BM", "bao ma"});
        db.execSQL(sql, new Object[]{0, 1, 0, 0, "b1", "奥迪", "AD", "AD", "ao di"});
        // vehicletype 2, so querySeriesByType(1) must leave 解放 out and return two rows, not three.
        db.execSQL(sql, new Object[]{0, 2, 0, 0, "b3", "解放", "JF", "JF", "jie fang"});
        db.execSQL(sql, new Object[]{1, 1, 0, 11, "b1", "A6", "A6", "A6", "a6"});
        db.execSQL(sql, new Object[]{1, 1, 0, 12, "b1", "A4", "A4", "A4", "a4"});
        db.execSQL(sql, new Object[]{2, 1, 12, 0, "b1", "A4L 2.0T", "M1", "", ""});
    }

    @Test
    public void brandsOfOneKindComeInPinyinOrder() {
        List<VehicleSeries> brands = repository.querySeriesByType(1);
        assertEquals(2, brands.size());
        assertEquals("奥迪", brands.get(0).getN());
        assertEquals("宝马", brands.get(1).getN());
    }

    @Test
    public void seriesBelongToTheirBrandAndModelsToTheirSeries() {
        List<VehicleSeries> series = repository.getSeriesByBrandId("b1");
        assertEquals(2, series.size());
        // A4 comes first although A6 was inserted first, so series come sorted too; the level 0
        // row for b1 is not counted.
        assertEquals("A4", series.get(0).getN());
        assertEquals(12, series.get(0).getSeries_id());

        List<VehicleSeries> models = repository.loadSeriesModels(12);
        assertEquals(1, models.size());
        assertEquals("M1", models.get(0).getC());
        // Series 11 has no level 2 rows with parent_series 11, so an empty list comes back.
        assertEquals(0, repository.loadSeriesModels(11).size());
    }
}
