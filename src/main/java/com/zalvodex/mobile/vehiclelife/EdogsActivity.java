/*
 * Shows the state of a background EdogService: a rotating refresh image, a connected or
 * disconnected status with a count, and a compass. At start it applies first-run alert defaults,
 * then either binds to the service or, when offline, overlays a NetworkErrorView whose tap
 * retries. Commands go to the service as Message codes through serviceMessenger: 4 on resume, 5 on
 * pause, and 3 carrying a "playtype" value when the settings screen returns a changed type. An
 * AmapEvent either closes the screen or, after a delay, hands off to an external map app,
 * depending on the stored navigation type.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseGpsActivity;
import com.zalvodex.mobile.amap.preference.EdogPreferences;
import com.zalvodex.mobile.amap.service.EdogService;
import com.zalvodex.mobile.event.AmapEvent;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.AppUtils;
import com.zalvodex.mobile.view.Compass;
import com.zalvodex.mobile.view.NetworkErrorView;
import com.zalvodex.mobile.view.CustomActionBar;

import setting.NaviSettingManager;

/**
 * 电子眼播报界面
 * 
 */
public class EdogsActivity extends BaseGpsActivity {

	private CustomActionBar titleBar;

	public static final String TAG = EdogsActivity.class.getSimpleName();

	/**
	 * Nothing in this class assigns it; while it is null, sendToService and the 101 result branch
	 * send nothing.
	 */
	Messenger serviceMessenger;

	Messenger replyMessenger;


	/**
	 * Default 3 matches the fallback onActivityResult uses for a missing "type" extra, so a result
	 * without the extra counts as no change.
	 */
	private int playType = 3;
	private ImageView rotateImage;
	private ImageView statusImage;
	private TextView statusText;
	TextView countText;
	private Intent serviceIntent;
	private EdogServiceConnection serviceConnection;
	/**
	 * Cleared by onGpsEnabled once GPS is reported enabled, so later callbacks skip the check.
	 */
	private boolean firstLoad = true;
	private Compass compass;

	Handler handler = new EdogMessageHandler(this);
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean result = super.onCreateOptionsMenu(menu);
		titleBar = getCustomActionBar();
		titleBar.setTitle("");
		titleBar.setBackgroundResource(R.color.transparent);
		titleBar.setShowDividerLine(false);
		titleBar.setLeftButtonIcon(R.drawable.icon_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleBar.setRightButtonIcon(R.drawable.setting_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 101 routes the settings screen's result into the 101 branch of
				// onActivityResult.
				startActivityForResult(new Intent(EdogsActivity.this, EdogSettingActivity.class), 101);
			}
		});
        
		return result;
	}
	
	NetworkErrorView networkErrorView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edogs_activity);
		initViews();
		initPreferences();
		// initViews has to run first: it creates serviceIntent and serviceConnection, and
		// bindEdogService does nothing while either is null.
		if(!isConnectingToInternet(false)){
			showNetworkError();
		}else{
			bindEdogService();
			isGPSEnabled(true);
		}
	}

    final void bindEdogService(){
		if (serviceConnection != null && serviceIntent != null) {
			// Starting the service as well as binding keeps it running apart from the binding,
			// which is why unbindEdogService also calls stopService.
			startService(serviceIntent); 
			bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		}    	
    }

	private void unbindEdogService(){
		if (serviceConnection != null && serviceIntent != null) {
			unbindService(serviceConnection);
			stopService(serviceIntent);
		}  		
	}
	
	private void initViews(){
		this.serviceIntent = new Intent(this, EdogService.class);
		this.serviceConnection = new EdogServiceConnection(this);
		this.rotateImage = findViewById(R.id.edog_refresh);
		this.statusImage = findViewById(R.id.edog_status_image);
		this.statusText = findViewById(R.id.edog_status_text);
		this.countText = findViewById(R.id.edog_count_text);
		this.compass = findViewById(R.id.edog_compass);
		// Rotates from 360 to 0 degrees about the image's centre, so it spins counter-clockwise,
		// one turn every 3000 ms, forever, at constant speed because of the linear interpolator.
		RotateAnimation animation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF,  
		        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(3000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		this.rotateImage.startAnimation(animation);
	}
	
	private void initPreferences() {
		// Runs once: the flag is cleared on the first run and both alerts are switched on as
		// defaults, so later launches keep whatever the settings screen stored.
		if (EdogPreferences.getInstance(this).isFirstSet()) {
			LogUtils.debug(TAG, "edog preference is first set");
			EdogPreferences.getInstance(this).setFirstSet(false);
			EdogPreferences.getInstance(this).setVoiceAlertEnabled(true);
			EdogPreferences.getInstance(this).setCameraAlertEnabled(true);
		}
	}
	
	private void showNetworkError() {
		this.networkErrorView = new NetworkErrorView(this);
		this.addContentView(networkErrorView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.networkErrorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rechecks connectivity on each tap; while still offline the tap does nothing and
				// the error view stays.
				if(isConnectingToInternet(false)){
					networkErrorView.setVisibility(View.GONE);
					bindEdogService();
					isGPSEnabled(true);
				}
			}
			
		});
	}
	
	public void updateStatus(boolean connected) {
		if (connected) {
			this.statusImage.setImageResource(R.drawable.edog_connected_image);
			this.statusText.setText(R.string.edog_connected);
			this.statusText.setTextColor(getResources().getColor(R.color.mark_color_red));
		} else {
			this.statusImage.setImageResource(R.drawable.edog_disconnected_image);
			this.statusText.setText(R.string.edog_disconnected);
			this.statusText.setTextColor(getResources().getColor(R.color.secondaryColor));
			// A disconnected state also resets the shown count to 0.
			this.countText.setText("0");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.debug(TAG, "onResume start");
		compass.start();
		// If the service is not connected yet, this command is dropped rather than queued, since
		// sendToService skips a null messenger.
		sendToService(4);
	}

	@Override
	public void onPause() {
		super.onPause();
		compass.stop();
		sendToService(5);
	}

	@Override
	public void onDestroy() {
		try {
			unbindEdogService();
		} catch (Exception e) {
			//unbindService throws when the service was never bound
		}
		super.onDestroy();
	}

	private void sendToService(int message) {
		if (this.serviceMessenger != null) {
			try {
				// Message.obtain takes a message from the pool; only what is set, with no data and
				// no replyTo.
				Message msg = Message.obtain();
				msg.what = message;
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onGpsEnabled() {
		if (this.firstLoad) {
			if (isGPSEnabled(true)) {
				firstLoad = false;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 100:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			case 101:
				// Example: playType is 3 and settings return type 1, so playType becomes 1 and a
				// message with what 3 and "playtype" 1 is sent; a returned 3 sends nothing. With
				// no messenger, only the field changes.
				int type = data.getIntExtra("type", 3);
				if (type != this.playType) {
					try {
						this.playType = type;
						if (this.serviceMessenger != null) {
							Message msg = Message.obtain();
							msg.what = 3;
							Bundle bundle = new Bundle();
							bundle.putInt("playtype", playType);
							msg.setData(bundle);
							this.serviceMessenger.send(msg);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}
	
	public void onEvent(AmapEvent event){
		// Type 0 just closes this screen. Types 1 and 2 launch a map app only when it is present
		// (the package check for 1, a Baidu map version above 0 for 2) and otherwise close the
		// screen. Any other type leaves the screen open.
		switch (NaviSettingManager.getInstance(this).getNaviType()) {
		case 0:
			finish();
			break;
		case 1: // 高德地图
			if(AppUtils.isAppInstalled(this, "com.autonavi.minimap")){
				launchMapApp();
			}else{
				finish();
			}
			break;
		case 2: // 百度地图
			if(OpenClientUtil.getBaiduMapVersion(this)>0){
				launchMapApp();
			}else{
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	private void launchMapApp(){
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one; DelayedMapLaunchTask runs after 2000 ms.
		new Handler().postDelayed(new DelayedMapLaunchTask(this), 2000);
	}
	
	
}
