/*
 * Click handler that closes the web page activity through closePage, which by default finishes it.
 */
package com.zalvodex.mobile.vehiclelife;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final BaseWebPageActivity activity;
	
	BackClickListener(BaseWebPageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closePage();
	}
	
}
