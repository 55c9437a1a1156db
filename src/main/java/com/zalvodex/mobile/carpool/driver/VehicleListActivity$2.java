package com.zalvodex.mobile.carpool.driver;

import android.content.Intent;
import android.view.View;

/**
 * Starts VehicleDetailsActivity without the "vehicle" extra that its onCreate reads.
 */
class VehicleListActivity$2 implements View.OnClickListener {
   
   private VehicleListActivity activity;
   
   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity,VehicleDetailsActivity.class);
      activity.startActivity(intent);
   }
}
