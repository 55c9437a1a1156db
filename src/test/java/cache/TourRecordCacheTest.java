/*
 * Saves a TourRecord with an id, a version and a base-info name, then reads each back through the
 * cache's accessors and as JSON that Gson turns back into a TourRecord. It then clears the cache
 * and checks that it reports nothing.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unfinished tour edit kept when the app goes to the background, offered again on return. */
@RunWith(RobolectricTestRunner.class)
public class TourRecordCacheTest {

  @Test
  public void savedEditComesBackWithItsIdNameAndVersionUntilCleared() {
    Context context = RuntimeEnvironment.getApplication();
    TourRecord record = new TourRecord();
    record.setId("t1");
    record.setVersion(3);
    BaseInfo baseInfo = new BaseInfo();
    baseInfo.setName("环湖");
    record.setBaseinfo(baseInfo);

    TourRecordCache.save(context, record);
    assertEquals("t1", TourRecordCache.getCachedTourId(context));
    assertEquals(3, TourRecordCache.getCachedVersion(context));
    assertEquals("环湖", TourRecordCache.getCachedTourName(context));
    // load hands back the stored record as JSON text, so parsing it checks that the record itself
    // is kept, not only the fields that have their own getters.
    assertEquals("t1", new Gson().fromJson(TourRecordCache.load(context), TourRecord.class).getId());

    TourRecordCache.clear(context);
    assertNull(TourRecordCache.getCachedTourId(context));
    // After clear, the id reads as null, but load gives an empty string rather than null.
    assertTrue(TourRecordCache.load(context).isEmpty());
  }
}
