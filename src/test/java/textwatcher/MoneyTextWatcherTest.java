/*
 * Each case builds a new EditText with a MoneyTextWatcher and sets the whole text in one change,
 * so what is checked is the watcher's rewrite of that single change, read back from the field.
 */
package textwatcher;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A typed amount keeps two decimals at most, a lone dot becomes "0.", and "05" becomes "0". */
@RunWith(RobolectricTestRunner.class)
public class MoneyTextWatcherTest {

  private String type(String text) {
    EditText edit = new EditText(RuntimeEnvironment.getApplication());
    edit.addTextChangedListener(new MoneyTextWatcher(edit));
    edit.setText(text);
    return edit.getText().toString();
  }

  @Test
  public void amountsAreKeptWellFormed() {
    // The third decimal is cut, not rounded: "12.345" gives "12.34", not "12.35".
    assertEquals("12.34", type("12.345"));
    assertEquals("12.3", type("12.3"));
    assertEquals("0.", type("."));
    assertEquals("0", type("05"));
    // A zero before a dot is kept, unlike the zero in "05".
    assertEquals("0.5", type("0.5"));
  }
}
