/*
 * Loads the nearpark web page and exposes a JavaScript bridge whose openImage call opens
 * StartNavActivity toward a chosen place.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zalvodex.mobile.BaseWebPageActivity;

public class NearbyParkingActivity extends BaseWebPageActivity {
	
	private String[] locations;
	
	@Override
	public StringBuilder appendUrl(StringBuilder url) {
		return url.append("https://appweb.carlife.example/nearpark?");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page scripts reach the bridge under the name imagelistner, e.g.
		// imagelistner.openImage(...).
		wev_abwp_page.addJavascriptInterface(new ImageListener(this), "imagelistner"); 
	}
	
	public class ImageListener { 

        public ImageListener(Context c) { 
        } 

        @JavascriptInterface
        public void openImage(String img) { 
            // Expects at least three '|'-separated fields, longitude then latitude then name:
            // "116.3|39.9|Lot A" gives endLng 116.3, endLat 39.9 and spacename "Lot A"; limit -1
            // keeps empty trailing fields.
            locations = img.split("\\|", -1);
            Intent intent = new Intent(NearbyParkingActivity.this, StartNavActivity.class);
            intent.putExtra("startLat", startLat + "");
            intent.putExtra("startLng", startLng + "");
            intent.putExtra("endLat", locations[1]);
            intent.putExtra("endLng", locations[0]);
            intent.putExtra("spacename", locations[2]);
            startActivity(intent);
        } 
    } 
}
