/*
 * Ties one authorized-user row to its adapter, so each click passes the user fixed at construction
 * back to the adapter's dialog method.
 */
package com.zalvodex.mobile.me.adapter;

import android.view.View;

import com.zalvodex.mobile.me.bean.AuthUserInfo;

/**
	 * Opens the dialog for the clicked authorized user.
	 */
	class AuthUserClickListener implements View.OnClickListener {
		final AuthUserAdapter adapter;
		final AuthUserInfo authUserInfo;

		@Override
		public void onClick(View v) {
			adapter.showAuthUserDialog(authUserInfo);
		}
		
		AuthUserClickListener(AuthUserAdapter adapter, AuthUserInfo authUserInfo) {
			this.adapter = adapter;
			this.authUserInfo = authUserInfo;
		}
	}
