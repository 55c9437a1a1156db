/*
 * Checks BaseMessageAdapter's paging through prependItems, using the smallest concrete subclass.
 * Only the items list, the item count and lastInfoId are read, so the subclass's holders are bare
 * views and binding does nothing.
 */
package com.zalvodex.mobile.message.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A conversation's pages: older pages go above the rows shown, a refresh replaces them. */
@RunWith(RobolectricTestRunner.class)
public class BaseMessageAdapterTest {

  /**
   * String items and the base's own ItemClickListener type fill the generic parameters.
   */
  static class Adapter extends BaseMessageAdapter<String, BaseMessageAdapter.ItemClickListener> {
    Adapter() {
      super(RuntimeEnvironment.getApplication());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // ViewHolder is abstract, so an empty anonymous subclass wraps a plain View.
      return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
  }

  @Test
  public void olderPagesGoAboveAndARefreshReplaces() {
    Adapter adapter = new Adapter();
    // Page "c","d" with id p1, then "a","b" with p2, gives a, b, c, d, and lastInfoId takes the id
    // of the latest call, p2.
    adapter.prependItems(Arrays.asList("c", "d"), "p1", false);
    adapter.prependItems(Arrays.asList("a", "b"), "p2", false);
    assertEquals(Arrays.asList("a", "b", "c", "d"), adapter.items);
    assertEquals(4, adapter.getItemCount());
    assertEquals("p2", adapter.lastInfoId);

    adapter.prependItems(Arrays.asList("x"), "", true);
    assertEquals(Arrays.asList("x"), adapter.items);

    // A null list with refresh false leaves the single item in place and does not throw.
    adapter.prependItems(null, "", false);
    assertEquals(1, adapter.getItemCount());
  }
}
