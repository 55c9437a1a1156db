/*
 * Lays out three 100-by-30 children with 10 px side margins in a FlowLayout 250 px wide with 12 px
 * line spacing, and checks where the row breaks.
 */
package com.zalvodex.mobile.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tag rows of the tour record screens. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

  @Test
  public void childThatDoesNotFitStartsANewRowLineSpacingBelow() {
    FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), 12);
    for (int i = 0; i < 3; i++) {
      View tag = new View(RuntimeEnvironment.getApplication());
      ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(100, 30);
      lp.setMargins(10, 0, 10, 0);
      layout.addView(tag, lp);
    }
    layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    layout.layout(0, 0, 250, layout.getMeasuredHeight());

    // Each child takes 10 + 100 + 10 = 120 px, so two fit in 240 and a third would need 360 and
    // wraps. Height is 30 + 12 + 30 = 72; the second child's left is 120 + 10 = 130, and the third
    // sits at left 10, top 30 + 12 = 42.
    assertEquals(72, layout.getMeasuredHeight());
    assertEquals(130, layout.getChildAt(1).getLeft());
    assertEquals(10, layout.getChildAt(2).getLeft());
    assertEquals(42, layout.getChildAt(2).getTop());
  }
}
