/*
 * Click listener that calls onBackPressed on the activity hosting the fragment in its
 * ToolbarCenterUtils; utils must be set before any click.
 */
package net.cyvolin.base.utils;

import android.view.View;

import androidx.fragment.app.Fragment;

class FragmentBackClickListener implements View.OnClickListener {
    public ToolbarCenterUtils utils;

    @Override
    public void onClick(View v) {
        Fragment f = ToolbarCenterUtils.getFragment(utils);
        if (f != null && f.getActivity() != null) {
            f.getActivity().onBackPressed();
        }
    }
}
