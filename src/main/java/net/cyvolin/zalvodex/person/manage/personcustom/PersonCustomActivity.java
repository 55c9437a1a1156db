/*
 * Lets the user type a custom alias and hands it back to the screen that started it for a result.
 * Pressing Enter in the input field ends the screen with RESULT_OK and the typed text under the
 * extra "key_alias". Leaving by any other route sets no result here.
 */
package net.cyvolin.zalvodex.person.manage.personcustom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.cyvolin.base.BaseActivity;
import net.cyvolin.zalvodex.person.R;

public class PersonCustomActivity extends BaseActivity {

    public EditText aliasInput;

    public static void startPersonCustomActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PersonCustomActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void processIntent(Intent intent) {

    }

    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.person_activity_alise_custom;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        aliasInput = findViewById(R.id.et_alise_custom);
        aliasInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An editor action with no key event, such as an IME button, is left to the
                // default handling by returning false.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    // Enter arrives as a down event and then an up event; the down is consumed
                    // without acting, so the result is set and the screen finished once, on the
                    // up.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    // Appending "" turns the Editable into a String for the extra.
                    Intent intent = new Intent().putExtra("key_alias", aliasInput.getText() + "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
    }
}
