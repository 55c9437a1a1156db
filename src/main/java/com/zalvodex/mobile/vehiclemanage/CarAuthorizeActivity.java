/*
 * Lets the user grant another phone number access to the vehicle named by the "vehicleid" extra.
 * onCreate binds the views and wires the listeners, then loads the vehicle's current authorized
 * users into authUsers and the list, or shows the empty layout if there are none. A typed number,
 * or one picked from contacts and stripped to digits, goes through sendAuthorizeRequest: it must
 * not be empty, must have a valid format, must not be one of the signed-in user's bound phones and
 * must not already be in authUsers, and a network check follows. Only then is the invitation sent
 * with the history flag from the switch, and the send button stays disabled until loading ends.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserVehicleGetAuthResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.bean.AuthUserInfo;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.PhoneUtil;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclemanage.adapter.CarAuthorizeAdapter;
import com.zalvodex.mobile.view.VehiclePicDialog;
import com.zalvodex.mobile.widget.SwitchSettingItemView;

import api.VehicleApi;

import app.network.ApiResponseListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.storage.SessionManager;

/**
 * 车辆授权
 */
public class CarAuthorizeActivity extends BaseNewActivity
    implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener,
    CompoundButton.OnCheckedChangeListener {

  public EditText phoneEdit;// 手机号码输入框
  public Button sendButton;// 发送按钮
  public ImageView imageView;// 通讯录
  public RelativeLayout layout;//授权对话框
  public CarAuthorizeAdapter adapter;
  public String vehicleId;
  public LinearLayout noAuthorizeLayout;// 显示"无相关授权用户"
  public ListView listView;
  /**
   * Filled by the latest successful load and read by checkPhone; it stays null until then, so
   * duplicate checks pass before the first load finishes.
   */
  public AuthUserInfo[] authUsers;
  /**
   * The first load uses the listener's own loading display; later loads, started through
   * onRefresh, use a progress dialog.
   */
  public boolean firstLoad = true;
  public SwitchSettingItemView historySwitch;// 历史授权
  /**
   * Matches the switch, which initView sets to checked.
   */
  public boolean historyChecked = true;// 历史轨迹授权开关标志，默认为true

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    vehicleId = getIntent().getStringExtra("vehicleid");
    setContentView(R.layout.activity_car_authorize);
    initView();
    initListener();
    initData();
  }

  @Override public void initData() {
    // Without an id no request is made, and the list keeps its layout defaults.
    if (TextUtils.isEmpty(vehicleId)) return;
    VehicleApi.getVehicleAuth(vehicleId, new ApiResponseListener<UserVehicleGetAuthResponse>(this, this) {
      @Override public void stopLoadingDelayed(int requestCode) {
        if (firstLoad) {
          super.stopLoadingDelayed(requestCode);
        } else {
          ProgressDialogUtils.dismissProgress();
        }
        // Cleared after the first load ends, whatever its outcome, so every later load takes the
        // dialog branch.
        firstLoad = false;
      }

      @Override public void showLoading(int requestCode) {
        if (firstLoad) {
          super.showLoading(requestCode);
        } else {
          ProgressDialogUtils.showProgress(CarAuthorizeActivity.this);
        }
      }

      @Override public void onRefresh(int requestCode) {
        initData();
      }

      @Override public void onDataReceived(int requestCode, UserVehicleGetAuthResponse response) {
        // A response with a non-zero error code leaves the list and the empty layout as they were.
        if (response != null && response.getNtspheader().getErrcode() == 0) {
          authUsers = response.getAuthusers();
          if (authUsers != null && authUsers.length > 0) {
            listView.setVisibility(View.VISIBLE);
            noAuthorizeLayout.setVisibility(View.GONE);
            adapter.setUsers(authUsers);
            adapter.notifyDataSetChanged();
            // Called after the adapter update, so the measured rows reflect the new users.
            setListViewHeightBasedOnChildren(listView);
          } else {
            listView.setVisibility(View.GONE);
            noAuthorizeLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    }, this);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    onHideSoftInput();// 隐藏软键盘
    return false;
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_send_authorize) {
      // UMeng自定义事件：发送给爱人
      MobclickAgent.onEvent(CarAuthorizeActivity.this, "5sendtoloveperson");
      sendAuthorizeRequest();
    } else if (id == R.id.rl_authorize_dialog) {
      VehiclePicDialog dialog = new VehiclePicDialog();
      dialog.show(getSupportFragmentManager(), "tag");
      // The listener is set after show and closes the dialog from its own callback.
      dialog.setClicklistener(new VehiclePicDialog.PicDialogListener() {
        @Override public void onClick() {
          dialog.dismiss();
        }
      });
    } else if (id == R.id.iv_addressbook) {
      // Picks from phone rows, so the returned URI points at a single number; 1000 is the request
      // code checked in onActivityResult.
      Intent intent =
          new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
      startActivityForResult(intent, 1000);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode,
      @Nullable final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000 && resultCode == RESULT_OK) {
      if (data != null) {
        String[] contact = readContact(data.getData());
        if (contact != null) {
          String name = contact[0];
          String phone = contact[1];
          // Only the number is used, and it is stripped so the field holds digits only before
          // validation.
          phoneEdit.setText(normalizePhone(phone));
        }
      }
    }
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Enter counts only on key-down, so one press does not send twice; every action, handled or
    // not, is consumed by returning true.
    if (actionId == EditorInfo.IME_ACTION_SEND
        || actionId == EditorInfo.IME_ACTION_DONE
        || actionId == EditorInfo.IME_ACTION_SEARCH
        || (event != null
        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
        && KeyEvent.ACTION_DOWN == event.getAction())) {
      sendAuthorizeRequest();
    }
    return true;
  }

  @Override public void onHideSoftInput() {
    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public final void initListener() {
    layout.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    phoneEdit.setOnEditorActionListener(this);
    imageView.setOnClickListener(this);
  }

  public final void initView() {
    layout = findViewById(R.id.rl_authorize_dialog);
    noAuthorizeLayout = findViewById(R.id.layout_me_no_authorize);
    listView = findViewById(R.id.listview_all_authorize);
    sendButton = findViewById(R.id.btn_send_authorize);
    phoneEdit = findViewById(R.id.edit_authorize_phone);
    imageView = findViewById(R.id.iv_addressbook);
    historySwitch = findViewById(R.id.switch_authorize_history);
    // The listener is attached before the switch is set, but onCheckedChanged ignores changes not
    // made by a press, so historyChecked keeps its default.
    historySwitch.setOnSwitchCheckedChangeListener(this);
    historySwitch.setSwitchChecked(true);
    // authUsers is still null here; the load hands the users over later through setUsers.
    adapter = new CarAuthorizeAdapter(CarAuthorizeActivity.this, authUsers);
    listView.setAdapter(adapter);
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // isPressed is false for programmatic changes, which is what filters them out.
    if (!buttonView.isPressed()) return;
    historyChecked = isChecked;
  }

  /**
   * 发送授权码请求
   */
  public final void sendAuthorizeRequest() {
    // 检查手机号码格式
    String phone = phoneEdit.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showToast(R.string.car_authorize_inputphone_nullhint);
      return;
    }
    if (!PhoneUtil.isPhoneValid(phone)) {
      ToastUtils.showToast(R.string.car_authorize_inputphone_formathint);
      return;
    }
    // checkPhone shows its own toast when it rejects the number.
    if (!checkPhone(phone)) return;
    // This check comes before the button is disabled, so a failure here leaves the button usable.
    if (!this.isConnectingToInternet()) return;
    // Re-enabled in the listener's stopLoadingDelayed below, which blocks repeat sends while a
    // request is running.
    if (sendButton != null) sendButton.setEnabled(false);
    onHideSoftInput();

    // 调用发送车辆授权请求
    VehicleApi.inviteVehicleAuth(vehicleId, phone, historyChecked,
        new ApiResponseListener<ApiResponseBean>(CarAuthorizeActivity.this) {
          @Override public void stopLoadingDelayed(int requestCode) {
            ProgressDialogUtils.dismissProgress();
            if (sendButton != null) sendButton.setEnabled(true);
          }

          @Override public void showLoading(int requestCode) {
            ProgressDialogUtils.showProgress(CarAuthorizeActivity.this);
          }

          @Override public void onDataReceived(int requestId, ApiResponseBean result) {
            // Only success shows a toast here.
            if (result != null && result.getNtspheader().getErrcode() == 0) {
              ToastUtils.showToast(R.string.car_authorize_sendfinish_hint);
            }
          }
        }, this);
  }

  /**
   * 检查手机号码
   *
   * @param phone {@link String}
   * @return boolean 手机号码不是已绑定手机并且没有授权时返回true，否则false
   */
  public boolean checkPhone(String phone) {
    // All comparisons below are exact string matches, so differently formatted forms of the same
    // number do not match.
    if (phone == null) {
      return false;
    }
    // A missing user record or an empty bound-phone list skips the first check.
    if (SessionManager.getInstance().getUserInfo() != null) {
      if (SessionManager.getInstance().getUserInfo().getBindphone() != null
          && SessionManager.getInstance().getUserInfo().getBindphone().length > 0) {
        String[] bindphone = SessionManager.getInstance().getUserInfo().getBindphone();
        boolean isAuth = false;
        for (int i = 0; i < bindphone.length; i++) {
          if (phone.equals(bindphone[i])) {
            isAuth = true;
            break;
          }
        }
        if (isAuth) {
          ToastUtils.showToast(R.string.car_authorize_nomy);
          return false;
        }
      }
    }
    boolean isAuthorized = false;
    // Checks only against the list from the latest load.
    if (authUsers != null && authUsers.length > 0) {
      for (int i = 0; i < authUsers.length; i++) {
        if (phone.equals(authUsers[i].getMobile())) {
          isAuthorized = true;
          break;
        }
      }
    }
    if (isAuthorized) {
      ToastUtils.showToast(R.string.car_authorize_finished);
      return false;
    }
    return true;
  }

  public final String normalizePhone(String phone) {
    // Removes every "+86" and every non-digit anywhere in the string: "+86 123-4567" becomes
    // "1234567". An "86" without the plus is kept.
    Matcher matcher = Pattern.compile("(\\+86)|[^0-9]").matcher(phone);
    return matcher.replaceAll("");
  }

  public final String[] readContact(Uri uri) {
    String[] arr = new String[2];
    // Returns null when the query yields no cursor or no row; the finally block closes the cursor
    // on both the row and the no-row paths.
    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
    if (cursor == null) {
      return null;
    }
    try {
      if (cursor.moveToFirst()) {
        // 取出联系人名字
        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        String name = cursor.getString(nameFieldColumnIndex);
        arr[0] = name;
        // 取出电话号码
        int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        String phoneNumber = cursor.getString(numberFieldColumnIndex);
        arr[1] = phoneNumber;
        return arr;
      }
      return null;
    } finally {
      cursor.close();
    }
  }

  public static void setListViewHeightBasedOnChildren(ListView listView) {
    try {
      Adapter listAdapter = listView.getAdapter();

      // 测量所有行的总高度，放到总高度变量里
      int totalHeight = 0;
      for (int i = 0; i < listAdapter.getCount(); i++) {
        View listItem = listAdapter.getView(i, null, listView);
        if (listItem == null) continue;
        // measure(0, 0) passes unspecified specs, so each row reports its natural height.
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();
      }
      // One divider sits between each pair of rows: three rows of 60 px with 2 px dividers give
      // 180 + 2 * 2 = 184 px.
      totalHeight += (listView.getDividerHeight() * (listView.getCount() - 1));
      ViewGroup.LayoutParams params = listView.getLayoutParams();
      params.height = totalHeight;
      listView.setLayoutParams(params);
    } catch (Exception e) {
      LogUtils.error("CarAuthorizeActivity", e.toString());
    }
  }
}
