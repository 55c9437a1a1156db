/*
 * Submits driver verification material: name and ID number, driving licence photos, ID card photos
 * and vehicle licence details. Each photo submission checks its inputs, shows loading and uploads
 * the local images through uploadImages. Only once every image has a URL does it build the
 * matching entity and send it with applyDriverAuthentication, passing null for the other two
 * document slots. A reply with header error code 0 notifies the view and posts an AuthType event
 * on the default EventBus. uploadCount is state that uploadImages resets at the start of each
 * batch.
 */
package app.carpool.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalvodex.mobile.carpool.entity.DrivingLicense;
import com.zalvodex.mobile.carpool.entity.IdCard;
import com.zalvodex.mobile.carpool.entity.VehicleLicense;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.api.AuthApiImpl;
import app.event.AuthType;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import app.api.contract.AuthApi;
import net.cyvolin.database.entity.SessionInfoBean;
import app.api.response.AuthResponse;
import app.storage.SessionManager;

public class VehicleAuthPresenter extends BasePresenter<AuthApi, VehicleAuthView> {

    public Context context;
    /**
     * Counts the images in the current batch that have uploaded successfully, and is compared with
     * the batch size to tell when every URL is in.
     */
    public int uploadCount;


    public VehicleAuthPresenter(Context context, VehicleAuthView view) {
        super(view);
        this.context = context;
        mModel = new AuthApiImpl();
    }

    /**
     * Sends the name and ID number directly, with no image upload. Success only shows a toast and
     * does not call back into the view.
     */
    public void submitForm(String name, String idNumber){
        mModel.applyUserAuthentication(name, idNumber, new PresenterCallback<AuthResponse>() {
            @Override
            public void onStart() {
                mRootView.showLoading();
            }

            @Override
            public void onFinish() {
                mRootView.hideLoading();
            }

            @Override
            public void onSucceed(AuthResponse apiResponse) {
                ToastUtils.showToast("提交成功");

            }

            @Override
            public void onFailed(int code, ResponseNtspHeader errorMsg) {
                super.onFailed(code, errorMsg);
                // onFinish also hides the indicator. A non-200 failure hides it again here, after
                // the base handling.
                if (200 != code) {
                    mRootView.hideLoading();
                }
            }
        });
    }


    public void uploadDriverLicense(String mainurl, String viceurl){
        // Both sides of the driving licence are required. An empty path shows a toast and returns
        // before any loading state or upload starts, and the upload then runs with photo type 5.
        if (TextUtils.isEmpty(mainurl) || TextUtils.isEmpty(viceurl)) {
            ToastUtils.showToast("请将信息全部上传，再点击上传");
            return;
        }

        mRootView.showLoading();

        uploadImages(5, new UploadCallback() {
            @Override
            public void onUrlsReady(Map<String, String> urlMap) {
                DrivingLicense driverInfo = new DrivingLicense();
                // The map is keyed by the original local path, so each field looks up the URL of
                // the path that filled it. For example, if mainurl "/a.jpg" uploads as URL u1,
                // then urlMap.get("/a.jpg") returns u1.
                driverInfo.mainurl = urlMap.get(mainurl);
                driverInfo.viceurl = urlMap.get(viceurl);

                // Loading was already shown before the upload, so onStart stays empty and onFinish
                // hides the indicator when this request ends.
                mModel.applyDriverAuthentication(null, driverInfo, null, new PresenterCallback<ApiResponseBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onSucceed(ApiResponseBean apiResponse) {
                        // Only error code 0 notifies the view and posts the event. Any other code
                        // just ends loading, with no message.
                        if (apiResponse.getNtspheader().getErrcode() == 0) {
                            mRootView.onDriverLicenseUploaded();
                            EventBus.getDefault().post(AuthType.AUTH_DRIVER_LICENSE);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                // A failed image hides loading, and because the success count then never reaches
                // the batch size, the authentication request is not sent.
                mRootView.hideLoading();
            }
        }, mainurl, viceurl);
    }


    // 照片类型：1：行驶证，4：身份证，5：驾驶证
    public void uploadIdCard(String mainurl, String viceurl, String holdurl){
        // All three ID card images (front, back and held photo) are required before they are
        // uploaded with photo type 4.
        if (TextUtils.isEmpty(mainurl)
                || TextUtils.isEmpty(viceurl)
                || TextUtils.isEmpty(holdurl)) {
            ToastUtils.showToast("请将信息全部上传，再点击上传");
            return;
        }

        mRootView.showLoading();

        uploadImages(4,  new UploadCallback() {
                    @Override
                    public void onUrlsReady(Map<String, String> urlMap) {
                        IdCard idCard = new IdCard();
                        idCard.fronturl = urlMap.get(mainurl);
                        idCard.backurl = urlMap.get(viceurl);
                        idCard.holdurl = urlMap.get(holdurl);

                        mModel.applyDriverAuthentication(null, null, idCard, new PresenterCallback<ApiResponseBean>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {
                                mRootView.hideLoading();
                            }

                            @Override
                            public void onSucceed(ApiResponseBean apiResponse) {
                                if (apiResponse.getNtspheader().getErrcode() == 0) {
                                    // Here the event is posted before the view is notified, which
                                    // is the reverse of the order in the driving licence path.
                                    EventBus.getDefault().post(AuthType.AUTH_IDCARD);
                                    mRootView.onIdCardUploaded();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        mRootView.hideLoading();
                    }

        }, mainurl, viceurl, holdurl);
    }

    public void uploadVehicleLicense(String vehicleid, String platno, String vid, String vname,
                                     String color, String licenseurl) {
        // vehicleid and vid are not checked; only the plate number, vehicle name, colour and
        // licence image are required. Only licenseurl is uploaded, with photo type 1.
        if (TextUtils.isEmpty(platno)
                || TextUtils.isEmpty(vname)
                || TextUtils.isEmpty(color)
                || TextUtils.isEmpty(licenseurl)) {
            ToastUtils.showToast("请将信息全部上传，再点击上传");
            return;
        }

        mRootView.showLoading();

        uploadImages(1,  new UploadCallback() {
            @Override
            public void onUrlsReady(Map<String, String> urlMap) {
                VehicleLicense info = new VehicleLicense();
                info.vehicleid = vehicleid;
                info.platno = platno;
                info.vid = vid;
                info.vname = vname;
                info.color = color;
                info.licenseurl = urlMap.get(licenseurl);

                mModel.applyDriverAuthentication(info, null, null, new PresenterCallback<ApiResponseBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onSucceed(ApiResponseBean apiResponse) {
                        if (apiResponse.getNtspheader().getErrcode() == 0) {
                            mRootView.onVehicleLicenseUploaded();
                        }
                        // The AUTH_CAR_LICENSE event is posted whenever a reply arrives, whatever
                        // its error code, while the view callback still requires code 0.
                        EventBus.getDefault().post(AuthType.AUTH_CAR_LICENSE);
                    }
                });
            }

            @Override
            public void onFailure() {
                mRootView.hideLoading();
            }

        }, licenseurl);
    }


    /**
     * 上传本地图片，全部成功后回调本地路径到网络地址的映射
     */
    public void uploadImages(int type, UploadCallback callback, final String... localUrls) {
        // Starts one ImageUploader per path without waiting between them. Each success stores its
        // URL under its local path and increments the count, and onUrlsReady fires when the count
        // equals the number of paths. A null or empty path list does nothing and calls neither
        // callback method.
        if (localUrls != null && localUrls.length > 0) {
            // 用户验证消息
            SessionManager manager = SessionManager.getInstance();
            SessionInfoBean sessionInfoBean = manager.getSessionInfo();
            // Uploads need the session's zjid, which is sent to the uploader as a "zjid=..."
            // string. With no session or an empty zjid, only a toast is shown and neither callback
            // method runs.
            if (null != sessionInfoBean && !TextUtils.isEmpty(sessionInfoBean.getZjid())) {
                final Map<String, String> urlMap = new HashMap<>();
                String zjid = "zjid=" + sessionInfoBean.getZjid();
                // Reset for each batch and compared with localUrls.length. A path listed twice is
                // therefore uploaded twice and both uploads count, while the map keeps a single
                // entry for it.
                uploadCount = 0;
                for (final String s : localUrls) {
                    ImageUploader node = new ImageUploader(mRootView.getContext());
                    node.uploadImageFile(type, s, zjid, false, new ImageUploader.UploadHandler() {
                        @Override
                        public void onSuccess2(String url) {
                            urlMap.put(s, url);
                            uploadCount++;

                            if (uploadCount == localUrls.length) {
                                if (null != callback) {
                                    callback.onUrlsReady(urlMap);
                                }
                            }
                        }

                        @Override
                        public void onFailure2() {
                            // onFailure runs once per failed image, so a batch with two failures
                            // calls it twice.
                            if (null != callback) {
                                callback.onFailure();
                            }
                        }
                    });
                }
            } else {
                ToastUtils.showToast("用户信息同步错误");
            }
        }
    }
}
