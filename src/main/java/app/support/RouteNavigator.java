/*
 * Turns push notification data, or a request to open messages, into ARouter navigation. A push
 * bundle is flattened into a JSONObject of string values and a type code is picked from sjtype or
 * jtype. Codes 201 to 206 each open their own route with the vehicle and affair ids; any other
 * code or any failure falls back to navigateToMessage. Intent flags depend on whether a calling
 * activity is supplied.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteNavigator {

    /**
     * <p>
     * 跳转到消息页面
     * </p>
     *
     * @param sessionId 会话id：不为空跳往聊天页面，空跳往消息页面
     */
    public static void navigateToMessage(String sessionId, Activity activity) {

        // Starting from a non-activity context needs NEW_TASK; with an activity, CLEAR_TOP plus
        // SINGLE_TOP reuses an existing instance of the target in the task.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        if (activity != null) {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        }
        if (!TextUtils.isEmpty(sessionId)) { // 跳往聊天
            ARouter.getInstance().build("/old/MessageLetterListActivity")
                    .withFlags(flags)
                    .withInt("sessiontype", -1)
                    .withString("toid", sessionId)
                    .navigation(activity);
        } else { // 跳往消息主页
            ARouter.getInstance().build("/old/MessageMainActivity")
                    .withFlags(flags)
                    .navigation(activity);
        }
    }

    /**
     * The push's extras as the payload: each key with its value as text.
     */
    public static void navigateFromPush(@NonNull Bundle extras, Activity activity) {
        JSONObject jsonObject = new JSONObject();
        for (String key : extras.keySet()) {
            try {
                // String.valueOf turns each value into text: an int 201 becomes "201", which
                // parseInt later reads back, and null becomes "null"; keys that put rejects are
                // skipped.
                jsonObject.put(key, String.valueOf(extras.get(key)));
            } catch (JSONException e) {
            }
        }
        navigateFromPush(jsonObject, activity);
    }

    public static void navigateFromPush(@NonNull JSONObject jsonObject, Activity activity) {
        // Unlike navigateToMessage there is no SINGLE_TOP, so CLEAR_TOP finishes and recreates a
        // standard-mode target already in the task.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        if (activity != null) {
            flags &= ~Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        // A missing key or a non-numeric value leaves the code at -1.
        int sjtype = -1;
        try {
            sjtype = Integer.parseInt(jsonObject.getString("sjtype"));
        } catch (JSONException | NumberFormatException e) {
        }
        int jtype = -1;
        try {
            jtype = Integer.parseInt(jsonObject.getString("jtype"));
        } catch (JSONException | NumberFormatException e) {
        }
        int type = -1;
        String sessionId = null;
        try {
            // Without nsid the session id stays null and the fallback opens the message main page.
            sessionId = jsonObject.getString("nsid");
        } catch (JSONException e) {
        }

        String vehId = null;
        try {
            // A missing vehid passes null as vehicleId rather than abandoning the route.
            vehId = jsonObject.getString("vehid");
        } catch (JSONException e) {
        }
        // sjtype wins whenever it is 0 or more: sjtype "203" with jtype "201" gives 203, while a
        // missing sjtype with jtype "202" gives 202.
        if (sjtype > type) {
            type = sjtype;
        } else {
            type = jtype;
        }

        // A missing affid makes getString throw, which lands in the catch below and falls back to
        // messages, as does any other exception in the switch.
        try {
            switch (type) {
                case 201:
                    ARouter.getInstance().build("/old/AddFuelUpActivity")
                            .withFlags(flags)
                            .withString("vehicleId", vehId)
                            .withString("affairid", jsonObject.getString("affid"))
                            .navigation(activity);
                    break;
                case 202:
                    ARouter.getInstance().build("/old/AddMaintainActivity")
                            .withFlags(flags)
                            .withString("vehicleId", vehId)
                            .withString("affairid", jsonObject.getString("affid"))
                            .navigation(activity);
                    break;
                case 203:
                    ARouter.getInstance().build("/old/AddRepairActivity")
                            .withFlags(flags)
                            .withString("vehicleId", vehId)
                            .withString("affairid", jsonObject.getString("affid"))
                            .navigation(activity);
                    break;
                case 204:
                    ARouter.getInstance().build("/old/AddInsuranceActivity")
                            .withFlags(flags)
                            .withString("vehicleId", vehId)
                            .withString("affairid", jsonObject.getString("affid"))
                            .navigation(activity);
                    break;
                case 205:
                    ARouter.getInstance().build("/old/AddAnnualInspectionActivity")
                            .withFlags(flags)
                            .withString("vehicleId", vehId)
                            .withString("affairid", jsonObject.getString("affid"))
                            .navigation(activity);
                    break;
                case 206:
                    ARouter.getInstance().build("/old/AddOtherActivity")
                            .withFlags(flags)
                            .withString("vehicleId", vehId)
                            .withString("affairid", jsonObject.getString("affid"))
                            .navigation(activity);
                    break;
                default:
                    // Any other code, including -1 when both keys are missing or unparsable, goes
                    // to messages.
                    navigateToMessage(sessionId, activity);
            }
        } catch (Exception e) {
            // The fallback uses navigateToMessage's own flags, not the ones computed above.
            navigateToMessage(sessionId, activity);
        }
    }


}
