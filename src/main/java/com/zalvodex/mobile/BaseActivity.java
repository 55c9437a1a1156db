/*
 * Deprecated base activity that hides the soft keyboard on pause and adds nothing on resume.
 */
package com.zalvodex.mobile;

@Deprecated
public class BaseActivity extends BaseFragmentActivity{

    @Override
    public void onPause() {
        super.onPause();
        onHideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
