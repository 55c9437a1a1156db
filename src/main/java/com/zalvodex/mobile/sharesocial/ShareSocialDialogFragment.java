/*
 * A bottom dialog for sharing to WeChat, either to a chat or to the timeline, with behavior chosen
 * by the "category" argument. Category 1001 sends the bitmap held by the static imageHolder as an
 * image message with a 150-pixel-high thumbnail. Category 1002 calls ShareApi.shareTrip, and
 * ShareResultCallback handles the reply. A checkbox sets whether the trip track is shared; it
 * starts from the "issharetrack" argument, is kept in a static field and is saved to preferences
 * on each change. The static hideTrack flag hides that row and overrides the share option.
 */
package com.zalvodex.mobile.sharesocial;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.ShareApi;
import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import com.zalvodex.mobile.utils.BitmapUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

public class ShareSocialDialogFragment extends DialogFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private RelativeLayout trackRow;
	private CheckBox trackCheckBox;
	/**
	 * Static fields keep their values across instances of this dialog; prefs is created on the
	 * first checkbox change.
	 */
	private static SharedPreferences prefs;
	private static boolean trackShare;
	private static boolean hideTrack;
	private static ImageHolder imageHolder;

	/**
	 * Makes each WeChat transaction id unique, e.g. "img" at 123456 ms gives "img123456"; a null
	 * name yields only the milliseconds.
	 */
	private String appendTimestamp(String eventName) {
		if (eventName == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return eventName + String.valueOf(System.currentTimeMillis());
		}
	}

	private void shareWeChat(boolean circle) {
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(),
				"YOUR_WECHAT_APP_ID");
		// Categories other than 1001 and 1002 send nothing and only close the dialog.
		int type = getArguments().getInt("category");
		switch (type) {
		case 1001:// 图片
			Bitmap bitmap = (Bitmap) imageHolder.getImage();
			if (bitmap == null) {
				ToastUtils.show("分享的图片为空!");
				dismiss();
				getFragmentManager().beginTransaction().a(this)
						.c();
				return;
			}
			WXImageObject imgObj = new WXImageObject(bitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// 设置缩略图
			int newHeight = 150;
			Bitmap thumb = Bitmap.createScaledBitmap(
					bitmap,
					(int) (newHeight / (float) bitmap.getHeight() * bitmap
							.getWidth()), newHeight, true);
			msg.thumbData = BitmapUtils.toByteArray(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = appendTimestamp("img");
			req.message = msg;
			// circle picks the timeline scene; otherwise the message goes to a chat session.
			req.scene = circle ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			iwxapi.sendReq(req);
			dismiss();
			getFragmentManager().beginTransaction()
					.a(this).c();
			// Both bitmaps are recycled after sendReq, so the held image cannot be drawn again
			// after sharing.
			thumb.recycle();
			bitmap.recycle();
			break;
		case 1002:// 位置
			requestShare(circle, iwxapi);
			break;
		}
		// Runs after every case, so on the image path the dialog is dismissed a second time.
		dismiss();
		getFragmentManager().beginTransaction()
				.a(this).c();
	}

	private void requestShare(boolean circle, IWXAPI iwxapi) {
		// 分享选项取决于轨迹复选框以及轨迹行是否隐藏
		int isShareTrack = trackShare ? 1 : 2;
		String ctripid = getArguments().getString("ctripid");
		SessionVehicleInfoBean vehicle = SessionManager
				.getInstance().getVehicleInfo();
		// With no vehicle in the session, no request is made and the share ends silently.
		if (vehicle != null) {
			String vehicleid = vehicle.getVehicleid();
			int shareOptions = hideTrack ? 3 : isShareTrack;

			ShareApi.shareTrip(getActivity(), shareOptions, ctripid,
					vehicleid, new ShareResultCallback(this, getActivity(),
							circle, iwxapi), this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// requestShare reads this static flag; the preference copy is committed at once under
		// "issharetrack".
		trackShare = isChecked;
		if (prefs == null) {
			prefs = getActivity().getSharedPreferences("com.zalvodex.weixinshare", 0);
		}
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("issharetrack", trackShare).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeDialogBtn: {
			dismiss();
			getFragmentManager().beginTransaction().a(this)
					.c();
		}
			break;
		case R.id.shareToCircle:
			/** 分享到微信朋友圈 */
			if (NetworkUtils.isNetworkAvailable())
				shareWeChat(true);
			else
				ToastUtils.show("网络不给力哦!");
			break;
		case R.id.shareToSession:
			/** 分享到微信好友 */
			if (NetworkUtils.isNetworkAvailable())
				shareWeChat(false);
			else
				ToastUtils.show("网络不给力哦!");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the frame and applies the share-icon theme; it must run before the dialog is
		// created.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shareicon);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_share_social, container);

		trackRow = (RelativeLayout) view.findViewById(R.id.trackRow);
		if (hideTrack) {
			// hide trackRow
			trackRow.setVisibility(View.GONE);
		} else {
			trackRow.setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.closeDialogBtn).setOnClickListener(this);
		view.findViewById(R.id.shareToCircle).setOnClickListener(this);
		view.findViewById(R.id.shareToSession).setOnClickListener(this);
		trackCheckBox = (CheckBox) view.findViewById(R.id.shareTrackCheckBox);
		// getBoolean returns false when the key is absent. The box is set before its listener is
		// attached, so this initial value is not saved to preferences.
		trackCheckBox.setChecked(getArguments().getBoolean(
				"issharetrack"));
		trackShare = trackCheckBox.isChecked();
		trackCheckBox.setOnCheckedChangeListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// In onStart the dialog window exists, so it can be widened to the screen width and
		// anchored to the bottom.
		if (getDialog() != null) {
			WindowManager.LayoutParams wlp = getDialog().getWindow()
					.getAttributes();
			DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
			wlp.width = dm.widthPixels;
			wlp.x = 0;
			wlp.y = -1000;
			wlp.gravity = Gravity.BOTTOM;
			getDialog().onWindowAttributesChanged(wlp);
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (Exception ignored) {
		}
	}
}
