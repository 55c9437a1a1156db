/*
 * Lists the users who have been granted access to a vehicle and lets each grant be removed. The
 * adapter draws one row per AuthUserInfo with a nickname cut to fit beside the phone and unbind
 * label, the phone number and a round avatar loaded through Glide. Tapping a row's delete area
 * opens a confirm dialog; on confirm unbindUser calls VehicleApi.cancelAuth and, when the response
 * header's errcode is 0, has the owning activity reload through initData. Several methods cast the
 * context to CarAuthorizeActivity, so the adapter has to be created with that activity.
 */
package com.zalvodex.mobile.vehiclemanage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.me.bean.AuthUserInfo;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.vehiclemanage.CarAuthorizeActivity;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.VehicleApi;

import app.network.ApiResponseListener;

import app.support.GlideHelper;

import com.bumptech.glide.request.RequestOptions;

public class CarAuthorizeAdapter extends BaseAdapter {
    private final String TAG = "CarAuthorizeAdapter";
    public Context context;
    public AuthUserInfo[] users;
    /**
     * Paint set to the row text colour and 13sp, used only by formatNickname to measure text
     * widths, not to draw.
     */
    public Paint textPaint;

    public CarAuthorizeAdapter(Context context, AuthUserInfo[] users) {
        this.context = context;
        this.users = users;
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.txt_color_black));
        textPaint.setTextSize(ScreenUtils2.sp2px(13));
    }

    // 设置元素集合
    public void setUsers(AuthUserInfo[] users) {
        // Only swaps the array reference; notifyDataSetChanged has to be called for the list to
        // redraw.
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null array shows as an empty list.
        if (users != null) {
            return users.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (users != null && users.length > 0) {
            return users[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AuthUserViewHolder holder;
        if (convertView == null) {
            holder = new AuthUserViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_authorize, null);
            holder.deleteView = convertView.findViewById(R.id.ll_del);
            holder.nicknameView = convertView.findViewById(R.id.txt_nicename);
            holder.phoneView = convertView.findViewById(R.id.txt_phone);
            holder.headView = convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (AuthUserViewHolder) convertView.getTag();
        }
        // Any exception while binding, including a failed cast inside formatNickname, is caught
        // and logged, and the view is still returned.
        try {
            final AuthUserInfo info = users[position];
            String nicename = formatNickname(info.getMobile(), info.getNickname());
            holder.nicknameView.setText(nicename);
            // The phone text is written even when empty, since a recycled row could otherwise keep
            // the previous user's number.
            if (!TextUtils.isEmpty(info.getMobile()))
                holder.phoneView.setText(info.getMobile());
            else
                holder.phoneView.setText("");
            // Without a photo URL the default avatar still goes through Glide with the same circle
            // crop, and loading into the same ImageView replaces any request still pending for a
            // reused row.
            if (!TextUtils.isEmpty(info.getHeadphoto())) {
                GlideHelper.with(context).load(info.getHeadphoto()).apply(new RequestOptions().circleCrop()).into(holder.headView);
            } else {
                GlideHelper.with(context).loadResource(R.drawable.avatar_default2).apply(new RequestOptions().circleCrop()).into(holder.headView);
            }
            // The listener captures this row's info and is replaced on every bind, so a reused
            // view unbinds the user now shown in it.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnbindDialog(info);
                }
            });
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }

        return convertView;
    }

    public class AuthUserViewHolder {
        public TextView nicknameView;
        public TextView phoneView;
        public LinearLayout deleteView;
        public ImageView headView;
    }

    // 请求解绑数据
    public final void unbindUser(final AuthUserInfo info) {
        // Returns silently for a null user or when the activity reports no connection, so no
        // dialog or progress is shown in those cases.
        if (info == null)
            return;
        if (!((CarAuthorizeActivity) context).isConnectingToInternet())
            return;
        // The request is keyed by the user's auth id; showLoading opens a progress dialog on the
        // same context.
        VehicleApi.cancelAuth(info.getAuthid(), new ApiResponseListener<ApiResponseBean>(context) {
            @Override
            public void showLoading(int status) {
                ProgressDialogUtils.showProgress(context);
            }

            @Override
            public void onDataReceived(int statusCode, ApiResponseBean apiResponseBean) {
                // Only a non-null response whose header errcode is 0 counts as success and
                // triggers the reload; any other result leaves the list as it is.
                if (apiResponseBean != null && apiResponseBean.getNtspheader().getErrcode() == 0) {// 成功解绑
                    ((CarAuthorizeActivity) context).initData();
                }
            }
        }, context);
    }


    // 显示解除关爱的确认对话框
    public final void showUnbindDialog(final AuthUserInfo info) {
        LosDialogFragment dialog = LosDialogFragment.newInstance("解除关爱后对方将无法继续查看您的驾驶数据，确认解除关爱？");
        // Only the positive callback acts; the negative callback is empty.
        dialog.setListener(new LosDialogFragment.DialogListener() {

            @Override
            public void doPositiveClick() {
                unbindUser(info);
            }

            @Override
            public void doNegativeClick() {

            }
        });

        dialog.show(((CarAuthorizeActivity) context).getSupportFragmentManager(), "carauthorize");
    }

    /**
     * Returns the default nickname string when the nickname is empty; otherwise cuts the nickname
     * so it fits the row width left over.
     */
    public final String formatNickname(String phone, String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return context.getString(R.string.car_default_nicename);
        } else {
            Display currentDisplay = ((CarAuthorizeActivity) context)
                    .getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            currentDisplay.getMetrics(dm);
            int screenWidth = dm.widthPixels;

            int marginLeft = ScreenUtils2.sp2px(15);
            // Free width is the screen width minus a 15sp margin on each side, the width of the
            // phone in brackets and the width of the unbind label.
            int niceNameViewWidth = screenWidth - marginLeft * 2 - (int) textPaint.measureText("(" + phone + ")")
                    - (int) textPaint.measureText(context.getString(R.string.car_authorize_unbind));
            int niceNameStrWidth = (int) textPaint.measureText(nickname);
            LogUtils.debug(TAG, "niceNameViewWidth:" + niceNameViewWidth + ",niceNameStrWidth:" + niceNameStrWidth);
            if (niceNameStrWidth > niceNameViewWidth) {
                // The loop finds the shortest prefix, from two characters up, whose width reaches
                // the free width, then drops two more characters and appends "...". Example: free
                // width 100 and a five-character prefix first measuring 102 gives width 5, so
                // three characters plus "...". A one-character nickname skips the loop and width 3
                // keeps that character; a free width of zero or less stops at i 2 and returns only
                // "...".
                int width = 3;
                for (int i = 2; i <= nickname.length(); i++) {
                    String str = nickname.substring(0, i);
                    int strWidth = (int) textPaint.measureText(str);
                    if (strWidth >= niceNameViewWidth) {
                        width = i;
                        break;
                    }
                }
                return nickname.substring(0, width - 2) + "...";
            } else {
                return nickname;
            }
        }
    }
}
