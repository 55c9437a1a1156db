package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Starts VehicleDetailsActivity without the "vehicle" extra that its onCreate reads.
 */
class VehicleListActivity$2 implements View.OnClickListener {
   
   private VehicleListActivity activity;
   
   @Override
   public void onClick(View v) {
      Context context = activity != null ? activity : v.getContext();
      Intent intent = new Intent(context,VehicleDetailsActivity.class);
      context.startActivity(intent);
   }
}
