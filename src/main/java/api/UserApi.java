/*
 * Static wrappers for account, login, phone-binding, private-message, upload-token and advert
 * endpoints, each adding its arguments under fixed keys to a map from ApiBase and posting it
 * through RequestManager. Every method here starts from getParams; none uses getSignedParams.
 * checkOldMobile and bindNewMobile share the /system/user/changemobile path, and bindNewMobile
 * also takes the old number and an old token as arguments. mobileLogin alone takes nohttp's
 * OnResponseListener instead of ApiResponseListener, and deleteUseMobile alone takes its listener
 * before its data argument.
 */
package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.zalvodex.mobile.api.response.CheckOldMobileResponse;
import com.zalvodex.mobile.api.response.HomePageResponse;
import com.zalvodex.mobile.api.response.LoginResponse;
import com.zalvodex.mobile.api.response.PicListResponse;
import com.zalvodex.mobile.api.response.PrivateLetterSaveResponse;
import com.zalvodex.mobile.api.response.SessionContentListResponse;
import com.zalvodex.mobile.api.response.UseMobileResponse;
import com.zalvodex.mobile.api.response.UserInfoResponse;
import com.zalvodex.mobile.api.response.UserSignInResponse;
import com.zalvodex.mobile.api.response.UserTokenV2Response;
import com.zalvodex.mobile.api.response.UserUpdateResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.SendMobileCodeResponse;
import com.zalvodex.mobile.user.entity.UserInfoBean;

import java.util.HashMap;

public class UserApi extends ApiBase {

    /**
     * 绑定新手机
     *
     * @param newMobile 新手机号
     * @param checkCode 验证码
     * @param oldMobile 旧手机号
     * @param oldToken  旧手机Token
     * @param listener  listener
     */
    public static void bindNewMobile(String newMobile, String checkCode, String oldMobile, String oldToken,
                                     ApiResponseListener<ApiResponseBean> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // All four strings are put without checks; the old number goes under "oldmobile" here but
        // under "mobile" in checkOldMobile.
        params.put("newmobile", newMobile);
        params.put("checkcode", checkCode);
        params.put("oldmobile", oldMobile);
        // The old token is sent exactly as the caller supplies it; nothing here fetches it.
        params.put("oldtoken", oldToken);
        RequestManager.getInstance().postRequest("/system/user/changemobile/bindnew", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 删除登录过的记录
     *
     * @param listener listener
     * @param mobileId 手机ID
     */
    public static void deleteUseMobile(ApiResponseListener<UseMobileResponse> listener, String mobileId, Object tag) {
        HashMap<String, Object> params = getParams();
        // Note the argument order: the listener comes before mobileId, unlike every other method
        // here, so callers must pass them in that order.
        params.put("mobileid", mobileId);
        // Replies with UseMobileResponse, the same type as getUseMobile, so one listener type
        // serves both listing and deleting.
        RequestManager.getInstance().postRequest("/system/user/delusemobile", params, UseMobileResponse.class,
                listener, tag);
    }

    /**
     * 删除私信中的一段
     *
     * @param toZjid   用户ZJID
     * @param time     时间
     * @param listener listener
     */
    public static void deleteMessageContent(String toZjid, String time, ApiResponseListener<ApiResponseBean> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("tozjid", toZjid);
        // The message segment is picked out by the other user's ZJID together with the time
        // string, which is sent unparsed.
        params.put("time", time);
        RequestManager.getInstance().postRequest("/usermessage/content/delete", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 获取广告图片
     *
     * @param listener listener
     */
    public static void getPicList(ApiResponseListener<PicListResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // Only the base map is sent; the advert pictures come back in PicListResponse.
        RequestManager.getInstance().postRequest("/advert/pic/list", params, PicListResponse.class, listener, tag);
    }

    /**
     * 获取用户的首页信息
     *
     * @param zjid     zjid
     * @param listener listener
     */
    public static void getHomePage(String zjid, ApiResponseListener<HomePageResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The target user is chosen by the zjid argument.
        params.put("zjid", zjid);
        RequestManager.getInstance().postRequest("/system/user/home", params, HomePageResponse.class, listener, tag);
    }

    /**
     * 获取消息内容
     *
     * @param toZjid    用户ZJID
     * @param startId   开始ID
     * @param direct    方向
     * @param pageSize  页面大小
     * @param listener  listener
     */
    public static void getMessageContentList(String toZjid, String startId, int direct, int pageSize,
                                             ApiResponseListener<SessionContentListResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("tozjid", toZjid);
        params.put("startid", startId);
        // direct and pagesize are plain ints with no range check; startid marks where the page
        // begins.
        params.put("direct", direct);
        params.put("pagesize", pageSize);
        RequestManager.getInstance().postRequest("/usermessage/content/list", params,
                SessionContentListResponse.class, listener, tag);
    }

    /**
     * 获取登录信息
     *
     * @param listener listener
     */
    public static void getSession(ApiResponseListener<LoginResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // No arguments beyond the base map; the reply has the same LoginResponse type as
        // mobileLogin.
        RequestManager.getInstance().postRequest("/system/user/session", params, LoginResponse.class, listener, tag);
    }

    /**
     * 获取上传Token
     *
     * @param fileType 文件类型
     * @param listener listener
     */
    public static void getUploadToken(int fileType, ApiResponseListener<UserTokenV2Response> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // fileType is sent as an int under "filetype" and is not validated here.
        params.put("filetype", fileType);
        RequestManager.getInstance().postRequest("/system/upload/gettokenv2", params, UserTokenV2Response.class, listener, tag);
    }

    /**
     * 获取所有登录手机
     *
     * @param listener listener
     */
    public static void getUseMobile(ApiResponseListener<UseMobileResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // Lists the phones the account has logged in from; deleteUseMobile removes one of them by
        // ID.
        RequestManager.getInstance().postRequest("/system/user/getusemobile", params, UseMobileResponse.class, listener, tag);
    }

    /**
     * 获取用户信息
     *
     * @param listener listener
     */
    public static void getUserInfo(ApiResponseListener<UserInfoResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // Sends only the base map; the reply is UserInfoResponse.
        RequestManager.getInstance().postRequest("/system/user/query", params, UserInfoResponse.class, listener, tag);
    }

    /**
     * 手机登录
     *
     * @param mobile    手机号
     * @param checkCode 验证码
     * @param listener  listener
     */
    public static void mobileLogin(String mobile, String checkCode, OnResponseListener<LoginResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("mobile", mobile);
        params.put("checkcode", checkCode);
        // Takes nohttp's OnResponseListener rather than ApiResponseListener, so callers must pass
        // a listener of that type.
        RequestManager.getInstance().postRequest("/system/user/mobilelogin", params, LoginResponse.class, listener, tag);
    }

    /**
     * 注销
     *
     * @param listener listener
     */
    public static void logout(ApiResponseListener<ApiResponseBean> listener, Object tag) {
        // The base map is passed inline with no extra keys.
        RequestManager.getInstance().postRequest("/system/user/logout", getParams(), ApiResponseBean.class, listener, tag);
    }

    /**
     * 发送消息
     *
     * @param toZjid   用户ZJID
     * @param content  消息内容
     * @param listener listener
     */
    public static void sendMessageContent(String toZjid, String content, ApiResponseListener<PrivateLetterSaveResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("tozjid", toZjid);
        // Recipient and content go out unchanged; an empty content string is not rejected here.
        params.put("content", content);
        RequestManager.getInstance().postRequest("/usermessage/content/send", params,
                PrivateLetterSaveResponse.class, listener, tag);
    }

    /**
     * 修改签名
     *
     * @param summary  签名
     * @param listener listener
     */
    public static void saveSummary(String summary, ApiResponseListener<ApiResponseBean> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The new signature text is sent as given under "summary".
        params.put("summary", summary);
        RequestManager.getInstance().postRequest("/system/user/savesummary", params,
                ApiResponseBean.class, listener, tag);
    }

    /**
     * 发送验证码
     *
     * @param mobile   手机号
     * @param function 功能类型
     * @param listener listener
     */
    public static void sendMobileCode(String mobile, int function, ApiResponseListener<SendMobileCodeResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        params.put("mobile", mobile);
        // The int argument named function is sent under the key "functiontype".
        params.put("functiontype", function);
        RequestManager.getInstance().postRequest("/system/other/sendmobilecode", params,
                SendMobileCodeResponse.class, listener, tag);
    }

    /**
     * 更新用户信息
     *
     * @param userInfo    用户信息
     * @param updateField 要修改的字段
     * @param listener    Listener
     */
    public static void updateUser(UserInfoBean userInfo, int updateField,
                                  ApiResponseListener<UserUpdateResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The whole UserInfoBean is stored as one map value; updatefield tells the server which
        // fields to take from it, and its values are not interpreted here.
        params.put("userinfo", userInfo);
        params.put("updatefield", updateField);
        RequestManager.getInstance().postRequest("/system/user/update", params,
                UserUpdateResponse.class, listener, tag);
    }

    /**
     * 签到
     *
     * @param listener listener
     */
    public static void signIn(ApiResponseListener<UserSignInResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // No arguments beyond the base map; the result comes back as UserSignInResponse.
        RequestManager.getInstance().postRequest("/system/user/usersignin", params,
                UserSignInResponse.class, listener, tag);
    }

    /**
     * 校验旧手机
     *
     * @param oldMobile 旧手机号
     * @param checkCode 验证码
     * @param listener  listener
     */
    public static void checkOldMobile(String oldMobile, String checkCode,
                                      ApiResponseListener<CheckOldMobileResponse> listener, Object tag) {
        HashMap<String, Object> params = getParams();
        // The old number goes under the plain "mobile" key, the same key mobileLogin and
        // sendMobileCode use, not under "oldmobile".
        params.put("mobile", oldMobile);
        params.put("checkcode", checkCode);
        RequestManager.getInstance().postRequest("/system/user/changemobile/checkold", params,
                CheckOldMobileResponse.class, listener, tag);
    }

}
