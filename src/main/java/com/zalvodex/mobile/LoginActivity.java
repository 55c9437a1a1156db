/*
 * Shows LoginFragment in the frame layout; on back, fragments pushed above it are popped first,
 * and the activity finishes with a slide-down animation only once the back stack is empty.
 */
package com.zalvodex.mobile;

import android.os.Bundle;

public class LoginActivity extends BaseFragmentActivity {

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
            // overridePendingTransition is called right after finish so that this exit uses these
            // animations.
            overridePendingTransition(R.anim.slide_center, R.anim.slide_out_to_bottom);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginFragment loginFragment = new LoginFragment();

        this.setContentView(R.layout.activity_frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, loginFragment, "LoginFragment").commitAllowingStateLoss();
    }
}
