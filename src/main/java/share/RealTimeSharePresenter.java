/*
 * Backs a dialog that builds a real-time share: it offers the expiry and password choices, tracks
 * the password choice through view calls, and on create turns the title, lock and expiry into a
 * SharedRealTime that is serialized to JSON and bundled for the share dialog. The option arrays
 * are both the items shown in the dialogs and the strings compared on create, so the view must
 * pass back the exact item text.
 */
package share;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedRealTime;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import bundle.ShareBuilder;

public class RealTimeSharePresenter{
    public ShareDialogView view;
    public String resourceId;

    public RealTimeSharePresenter(String resourceId, ShareDialogView view) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public void detachView() {
        this.view = null;
    }

    public static String logTag = "c";
    /**
     * Order matters: createRealTimeShare maps these indexes 0 to 5 to 1, 3, 12, 24, 72 and 168
     * hours.
     */
    public String[] expireOptions = {"1小时后", "3小时后", "12小时后", "1天后", "3天后", "7天后"};
    public String[] passwordOptions = {"免密访问", "密码访问"};

    public final int indexOfExpireOption(String expire){
        for (int i = 0; i < expireOptions.length; i++) {
            if (expireOptions[i].equals(expire)) {
                return i;
            }
        }
        // An unmatched value falls back to index 3, so the expiry dialog preselects the 24-hour
        // option.
        return 3;
    }

    public final int indexOfPasswordOption(String expire){
        for (int i = 0; i < passwordOptions.length; i++) {
            if (passwordOptions[i].equals(expire)) {
                return i;
            }
        }
        // An unmatched value preselects the first option, access without a password.
        return 0;
    }

    /**
     * Hides the keyboard first, then stops with a toast when the title is null or empty.
     */
    public void createRealTimeShare(String title, String expireDate, String password, String inputPassword, boolean joined) {
        view.hideSoftInput();
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast("请输入共享名称");
            return;
        }
        SharedRealTime sharedRealTime = new SharedRealTime();
        sharedRealTime.setTitle(title);
        // Any value other than the first password option, null included, locks the share and
        // stores inputPassword as given.
        if(passwordOptions[0].equals(password)){//免密码
            sharedRealTime.setLock(false);

        }else{//设置密码
            sharedRealTime.setLock(true);
            sharedRealTime.setPwd(inputPassword);
        }
        // Expiry text matching no option leaves hours at 0; for example expireOptions[4] gives
        // 3*24 = 72 hours.
        int hours = 0;
        if(expireOptions[0].equals(expireDate)){
            hours = 1;

        }else if(expireOptions[1].equals(expireDate)){
            hours = 3;

        }else if(expireOptions[2].equals(expireDate)){
            hours = 12;

        }else if(expireOptions[3].equals(expireDate)){
            hours = 24;

        }else if(expireOptions[4].equals(expireDate)){
            hours = 3*24;

        }else if(expireOptions[5].equals(expireDate)){
            hours = 7*24;
        }
        String laterTime = TimeUtils.getHoursLater(hours);
        LogUtils.log(logTag, "laterTime:"+laterTime);
        sharedRealTime.setExpires(laterTime);
        sharedRealTime.setIsfromshare(joined);

        Gson gson = new Gson();
        String data = gson.toJson(sharedRealTime);

        // Style 2 and the real-time share type are passed with the resource id and the JSON
        // payload, and fillDefaults completes the bundle before the view shows it.
        Bundle bundle = ShareBuilder.withStyle(2)
                .setShareParams(SharedEnum.RealTime.getType(), null, resourceId, data, "", "")
                .fillDefaults();

        view.showRealTimeShareDialog(bundle);
    }

    public void selectNoPassword(){
        view.setRealTimeSharePassword(passwordOptions[0]);
        view.setRealTimeSharePasswordTag("");
    }

    public void showExpireDialog(String value){
        int defaultSelected = indexOfExpireOption(value);
        view.showRealTimeShareExpireDialog(defaultSelected, expireOptions);


    }

    /**
     * Choosing the second option opens the password entry dialog; any other item clears the
     * password tag.
     */
    public void onPasswordSelected(String item){
        view.setRealTimeSharePassword(item);
        if(passwordOptions[1].equals(item)){//密码访问
            view.showRealTimeShareSetPasswordDialog();
        }else{//免密访问
            view.setRealTimeSharePasswordTag("");
        }
    }

    public void showPasswordDialog(String value){
        int defaultSelected = indexOfPasswordOption(value);
        view.showRealTimeSharePassWordDialog(defaultSelected, passwordOptions);
    }

    /**
     * An empty entry only shows a toast and leaves the current tag unchanged.
     */
    public void onPasswordInput(String value){
        if(TextUtils.isEmpty(value)){
            ToastUtils.showToast("请输入密码");
        }else{
            view.setRealTimeSharePasswordTag(value);
        }
    }

}
