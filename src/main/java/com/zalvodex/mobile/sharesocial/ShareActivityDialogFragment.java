/*
 * A bottom dialog for sharing an activity. It reads title, content, image URL and link from a
 * properties-format string in the arguments, then lets the user copy them to the clipboard or
 * share to one of two targets through ShareHelper. Both share targets check the network first.
 * With an image URL, the image is fetched on a Volley queue shared by all instances, and the
 * listeners get the share flag to finish the share; without one, the web page is shared at once.
 * onCreateDialog builds the Dialog, binds the buttons and anchors the window full-width at the
 * bottom.
 */
package com.zalvodex.mobile.sharesocial;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ShareHelper;
import com.zalvodex.mobile.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.util.Properties;

public class ShareActivityDialogFragment extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Static, so one Volley queue is created lazily on the application context and reused by every
	 * instance of this dialog.
	 */
	private static RequestQueue sRequestQueue;

	private String imgUrl;
	String title;
	String content;
	String link;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Properties properties = new Properties();
			// Holds text in java.util.Properties format with the keys title, content, imgUrl and
			// link.
			String propertites = getArguments().getString("content");
			if (!TextUtils.isEmpty(propertites)) {
				ByteArrayInputStream is = new ByteArrayInputStream(
						propertites.getBytes());
				try {
					// Properties.load(InputStream) reads bytes as ISO-8859-1, so turning each
					// value back into those bytes and decoding them as UTF-8 restores non-Latin
					// text. A missing key makes getProperty return null and throw, and that field
					// and the ones after it stay null.
					properties.load(is);
					title = new String(properties.getProperty("title").getBytes(
							"ISO-8859-1"), "utf-8");
					content = new String(properties.getProperty("content").getBytes(
							"ISO-8859-1"), "utf-8");
					imgUrl = new String(properties.getProperty("imgUrl").getBytes(
							"ISO-8859-1"), "utf-8");
					link = new String(properties.getProperty("link").getBytes(
							"ISO-8859-1"), "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), 2131296445);
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_share_activity, null);
		dialog.setContentView(view);
		bindClicks(view);
		configureDialog(dialog);
		return dialog;
	}

	/**
	 * Outside touches cancel the dialog; the window is set to the display's pixel width, and
	 * setAttributes applies it.
	 */
	private void configureDialog(Dialog dialog) {
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(2131296611);
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);

		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = dm.widthPixels;

		window.setAttributes(lp);
	}

	private void bindClicks(View view) {
		view.findViewById(R.id.closeDialogBtn).setOnClickListener(this);
		view.findViewById(R.id.shareToCopy).setOnClickListener(this);
		view.findViewById(R.id.shareToFriend).setOnClickListener(this);
		view.findViewById(R.id.shareToWechat).setOnClickListener(this);
	}

	protected boolean canShare() {
		return isNetworkAvailable(true);
	}

	/**
	 * true selects checkNetwork, false the plain availability check; canShare always passes true.
	 */
	protected boolean isNetworkAvailable(boolean bindMobile) {
		return bindMobile ? NetworkUtils.checkNetwork() : NetworkUtils
				.isNetworkAvailable();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.closeDialogBtn:
			dismiss();
			getFragmentManager().beginTransaction()
					.a(this).c();
			break;
		case R.id.shareToWechat:
			if (canShare())
				share(1);
			break;
		case R.id.shareToFriend:
			if (canShare())
				share(0);
			break;
		case R.id.shareToCopy:
			String link = (String) this.link;
			String title = (String) this.title;
			String content = (String) this.content;
			// Fields are joined with full-width commas; Java string concatenation turns a null
			// field into the text "null".
			ShareHelper.copyToClipboard(getActivity(), title + "，" + content + "，" + link);
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * flag is 1 from shareToWechat and 0 from shareToFriend, and it is passed unchanged to
	 * ShareHelper or the image listeners.
	 */
	private void share(int flag) {
		// Without a link there is nothing to share, so it shows a toast and closes instead.
		if (TextUtils.isEmpty(link)) {
			ToastUtils.show("数据错误,分享失败");
			dismiss();
		} else {
			if (!TextUtils.isEmpty(imgUrl)) {
				ProgressDialogUtils.showProgress(getActivity());
				// Max width and height of 0 make Volley decode the image at full size, as
				// ARGB_8888.
				ImageRequest ir = new ImageRequest(imgUrl, new ImageResponseListener(this,flag), 0,
						0, ImageView.ScaleType.CENTER_INSIDE,
						Bitmap.Config.ARGB_8888, new ImageErrorListener(this,flag));

				if (sRequestQueue == null) {
					sRequestQueue = Volley.newRequestQueue(getActivity()
							.getApplicationContext());
				}
				sRequestQueue.add(ir);

			} else {
				ShareHelper.shareWebPage(getActivity(), title, content, link, flag);
			}
		}
	}

	/**
	 * Swallows exceptions from showing, such as IllegalStateException after the host's state is
	 * saved, so a late call does nothing instead of crashing.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (Exception ignored) {
		}
	}
}
