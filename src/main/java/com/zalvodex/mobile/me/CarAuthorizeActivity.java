/*
 * Screen where the owner grants a vehicle to another phone number and sees who is already
 * authorized. On create it reads the vehicle id, builds the views and the adapter, binds
 * listeners, and loads the user list when the id is present. Submitting, by button or keyboard
 * action, runs phone checks in order: empty, format, the user's own bound phones, then numbers
 * already listed. Only after those checks does it disable the send button and call VehicleApi.
 * Touching the root layout hides the soft keyboard.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.me.adapter.AuthUserAdapter;
import com.zalvodex.mobile.me.bean.AuthUserInfo;
import app.storage.SessionManager;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.ToastUtils;

/**
 * 车辆授权
 */
public class CarAuthorizeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		TextView.OnEditorActionListener {
	ImageView imageView;
	ListView listView;
	AuthUserAdapter adapter;
	Button sendButton; // 发送button
	private EditText phoneInput; // 编辑框
	private String vehicleId;
	private LinearLayout rootLayout;
	AuthUserInfo[] userInfos;

	/**
	 * Not read by any method in this class.
	 */
	boolean autoFocus = true;

	/**
	 * 根据行项目数动态设置ListView的高度
	 */
	public static void setListViewHeight(ListView listView) {
		// Sums each item's measured height and adds one divider for each gap between items. For
		// example, 3 items of 100 px with 2 px dividers give 300 + 2×2 = 304. Any exception is
		// logged and the height is left unchanged.
		try {
			// 获取ListView对应的Adapter
			Adapter listAdapter = listView.getAdapter();
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {	// listAdapter.getCount()返回数据项的数目
				// Items are built and measured with unbounded (0,0) specs, so each item reports
				// its natural height.
				View listItem = listAdapter.getView(i, null, listView);
				if (listItem != null) {
					listItem.measure(0, 0); // 计算子项View的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));	// listView.getDividerHeight()获取子项间分隔符占用的高度
																									// listView.getCount()返回数据项的数目
			listView.setLayoutParams(params);
		} catch (Exception e) {
			LogUtils.d("CarAuthorizeActivity", e.toString());
		}
	}
	
	private void bindListeners() {
		rootLayout.setOnTouchListener(this);
		sendButton.setOnClickListener(this);
		phoneInput.setOnEditorActionListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.car_auth_root);
		imageView = (ImageView) findViewById(R.id.auth_car_pic_image);
		listView = (ListView) findViewById(R.id.car_auth_phone_list);
		sendButton = (Button) findViewById(R.id.car_auth_send_button);
		phoneInput = (EditText) findViewById(R.id.car_auth_phone_input);
		// The adapter is built from userInfos as it stands at this point.
		adapter = new AuthUserAdapter(this, userInfos);
		listView.setAdapter(adapter);
	}

	/**
	 * 提交电话号码
	 */
	private void submitPhone() {

		// The raw text is used untrimmed, so spaces reach the format check.
		String phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(R.string.tip_car_auth_phone_empty);
			return;
		}
		if (!PhoneUtil.isValidPhone(phone)) {
			ToastUtils.show(R.string.tip_car_auth_phone_illegal);
			return;
		}
		if (!canAuthorize(phone)) {
			return;
		}

		if (isNetworkAvailable()) {
			if (sendButton != null) {
				// The send button is disabled before the request is made, so it cannot fire again
				// while the request runs.
				sendButton.setEnabled(false);
			}
			
			hideKeyboard();
			// 请求授权
			VehicleApi.sendAuthPhone(CarAuthorizeActivity.this, vehicleId, phone, new SendPhoneCallback(CarAuthorizeActivity.this,this), this);
		}
	}

	@Override
	public void loadUserList() {
		if(!TextUtils.isEmpty(vehicleId)) {
			// Nothing is requested when the intent gave no vehicle id.
			VehicleApi.getUserList(CarAuthorizeActivity.this, vehicleId, new UserListCallback(this,this,this), this);
		}
	}
	
	/**
	 * 可以授权吗？
	 */
	public boolean canAuthorize(String phone) {
		// 不要授权在本手机登陆的用户
		if (phone != null) {
			// Compares exact strings against every phone bound to the logged-in user. A number
			// written in a different format is not matched.
			if (SessionManager.getInstance().getUser() != null && SessionManager.getInstance().getUser().getBindphone() != null
					&& SessionManager.getInstance().getUser().getBindphone().length > 0) {
				String[] loginPhones = SessionManager.getInstance().getUser().getBindphone();
				boolean inLogin = false;
				for (int i = 0; i < loginPhones.length; i++) {
					if (phone.equals(loginPhones[i])) {
						inLogin = true;
						break;
					}
				}

				if (inLogin) {
					ToastUtils.show(R.string.tip_car_auth_phone_in_login);
					return false;
				}
			}

			// 不要授权列表中的用户
			if ((userInfos != null) && userInfos.length > 0) {
				boolean inList = false;
				for (int i = 0; i < userInfos.length; i++) {
					if (phone.equals(userInfos[i].getMobile())) {
						inList = true;
						break;
					}
				}

				if (inList) {
					ToastUtils.show(R.string.tip_car_auth_phone_in_list);
					return false;
				}
			}
		} else {
			// A null phone is never authorized.
			return false;
		}

		return true;
	}

	@Override
	public void hideKeyboard() {
		// Does nothing when there is no focused view or it has no window token.
		if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.car_auth_send_button:
			// Logs an analytics event for every send tap, before validation, so tapping with
			// invalid input is counted too.
			MobclickAgent.onEvent(CarAuthorizeActivity.this, "5sendtoloveperson");
			submitPhone();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// vehicleId must be read before loadUserList runs below.
		vehicleId = getIntent().getStringExtra("vehicleid");
		setContentView(R.layout.activity_car_authorize);
		initViews();
		bindListeners();
		loadUserList();
	}

	/**
	 * 输入框的软键盘动作（发送、完成、搜索或回车）时提交电话号码
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Send, done and search actions, or an Enter key press, submit the phone. The method
		// returns true in every case, so every editor action is consumed.
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
				|| ((event != null) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			submitPhone();
		}

		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		hideKeyboard();
		// Returns false so the touch is not consumed and still reaches the root layout's normal
		// handling.
		return false;
	}

}
