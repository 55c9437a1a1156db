/*
 * Uploads image or file bytes to Alibaba Cloud OSS and reports the outcome through an Android
 * Handler. uploadImageFile first recompresses the picture with compressImage, and uploadFile reads
 * raw bytes with readFileBytes. Both pass the bytes to requestTokenAndUpload, which asks the app
 * server for STS credentials through UserApi before calling uploadToOss. uploadToOss builds a put
 * request under the credential's bucket and path, optionally asks OSS to call the app server back,
 * and posts SUCCESS, ERROR or PROGRESS messages to an UploadHandler, which turns them into
 * onSuccess2, onFailure2 and onProgress2 calls on its looper's thread.
 */
package com.zalvodex.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.api.response.STSV2;
import com.zalvodex.mobile.api.response.UserTokenV2Response;
import com.zalvodex.mobile.me.bean.AliOSSCallbackBody;
import api.UserApi;
import app.network.ApiResponseListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class ImageUploader {

    /**
     * Used both for log output and as the request tag passed to UserApi.getUploadToken.
     */
    public static final String TAG = "y";

    /**
     * Context for the token request, the OSS client and the analytics error reports; every upload
     * method reads this field.
     */
    public Context context;

    public ImageUploader(Context context) {
        this.context = context;
    }

    /**
     * 阿里云STS上传图片
     *
     * @param fileType          STS权限
     * @param imgPath           图片路径
     * @param param             服务器回调参数 格式c=xx&d=xx
     * @param isNeedImgUrlBack  是否需要 imgUrl
     * @param uploadOssListener 回调接口
     */

    public void uploadImageFile(int fileType, String imgPath, String param, boolean isNeedImgUrlBack, UploadHandler uploadOssListener) {
        // An empty path, or one that FileUtil.isImageFile rejects, only shows a toast; the
        // listener gets no message in this case.
        if (TextUtils.isEmpty(imgPath) || !FileUtil.isImageFile(imgPath)) {
            ToastUtils.showToast("图片文件不存在...");
            return;
        }
        File file = new File(imgPath);
        String fileName = file.getName();
        // The extension is jpg, since compressImage always outputs JPEG.
        // compressImage can return null, which requestTokenAndUpload reports as a missing file.
        requestTokenAndUpload(fileType, compressImage(imgPath), "jpg", param, isNeedImgUrlBack, uploadOssListener);
    }

    // 向服务器请求STS凭证，成功后上传数据
    public void requestTokenAndUpload(int fileType, byte[] fileData, String postFix, String param, boolean isNeedImgUrlBack, UploadHandler uploadOssListener) {
        // Null or empty data shows a toast and posts ERROR to the listener.
        if (fileData != null && fileData.length > 0) {
            // The token arrives in onDataReceived, where the upload continues; the data, suffix
            // and callback arguments are captured by this anonymous listener.
            UserApi.getUploadToken(fileType, new ApiResponseListener<UserTokenV2Response>(context) {
                @Override
                public void onDataReceived(int i, UserTokenV2Response userTokenV2Response) {
                    // On a null response or a nonzero errcode ERROR is posted to the listener.
                    if (userTokenV2Response != null && userTokenV2Response.getNtspheader().getErrcode() == 0) {
                        // stsinfo supplies the bucket, endpoint, path prefix, URL base and
                        // temporary key triple that uploadToOss reads.
                        uploadToOss(userTokenV2Response.stsinfo, fileType, fileData, postFix, param, isNeedImgUrlBack, uploadOssListener);
                    } else if (uploadOssListener != null) {
                        uploadOssListener.sendEmptyMessage(UploadHandler.ERROR);
                    }
                }

                @Override
                public void stopLoadingDelayed(int i) {

                }
            }, TAG);
        } else {
            ToastUtils.showToast("图片文件不存在...");
            if (uploadOssListener != null)
                uploadOssListener.sendEmptyMessage(UploadHandler.ERROR);
        }
    }

    /**
     * @param uploadFile        文件
     * @param fileType          文件类型
     * @param dpUrlParam        服务器回调参数 格式c=xx&d=xx
     * @param isNeedImgUrlBack  是否需要 imgUrl
     * @param uploadOssListener 回调接口
     */

    public void uploadFile(Context context, int fileType, String uploadFile, String dpUrlParam, boolean isNeedImgUrlBack, UploadHandler uploadOssListener) {
        // Only existence is checked here; unlike uploadImageFile, any file type is accepted and
        // sent uncompressed.
        File targetFile = new File(uploadFile);
        if (!targetFile.exists()) {
            ToastUtils.showToast("文件不存在");
            return;
        }
        String fileName = targetFile.getName();
        // The suffix is the text after the last dot: "photo.png" gives "png", while a name with no
        // dot gives lastIndexOf -1, so the whole name, such as "notes", becomes the suffix.
        // readFileBytes may return null, which requestTokenAndUpload reports as ERROR.
        requestTokenAndUpload(fileType, readFileBytes(uploadFile), fileName.substring(fileName.lastIndexOf(".") + 1), dpUrlParam, isNeedImgUrlBack, uploadOssListener);
    }

    /**
     * Performs one upload with the given STS credentials, building a new OSS client on each call;
     * past the first check, every outcome reaches the listener as a posted message.
     */
    public final void uploadToOss(final STSV2 sts, final int fileType, final byte[] dpData, String postFix, final String param, final boolean isNeedImgUrlBack, final UploadHandler uploadOssListener) {
        // This early failure calls onFailure2 directly on the calling thread instead of posting
        // ERROR, so it runs before this method returns.
        if (sts == null || dpData == null || dpData.length <= 0) {
            new StringBuilder().append("sts---").append(sts).append("-----bytes-----").append(dpData);
            if (uploadOssListener != null)
                uploadOssListener.onFailure2();
            return;
        }
        // The temporary key id, secret and security token all come from the STS response, and the
        // client signs the request with them.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(sts.keyid, sts.keysecret,
                sts.securitytoken);
        OSSLog.enableLog();

        OSS oss = new OSSClient(context, sts.endpoint, credentialProvider);

        // Hashing a random UUID keeps names from colliding between uploads; postFix follows a dot,
        // so "jpg" yields "<hash>.jpg".
        final String objectName = HashUtil.hash(UUID.randomUUID().toString()) + "." + postFix;

        // filepath is prepended as it is, with no separator added, so any slash has to be part of
        // filepath itself.
        String mObjectKey = sts.filepath + objectName;

        PutObjectRequest put = new PutObjectRequest(sts.bucket, mObjectKey, dpData);

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The content type is always generic binary, whatever postFix says.
        objectMetadata.setContentType("application/octet-stream");
        put.setMetadata(objectMetadata);

        // The OSS server callback is requested only when param is non-empty; without it no
        // callback reply body comes back.
        if (!TextUtils.isEmpty(param)) {
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", sts.callbackurl);
                    // With bucket "b", fileType 3 and param "c=1&d=2" the body reads
                    // bucket=b&filename=<key>&filetype=3&c=1&d=2; param is appended without
                    // encoding, so it must already be in key=value&key=value form.
                    String sb = "bucket=" + sts.bucket + // 空间名称
                            "&filename=" + mObjectKey + // 文件名，云服务器回调时使用
                            "&filetype=" + fileType +
                            "&" + param;
                    put("callbackBody", sb);
                }
            });
        }
        //------上传进度监听---------
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (uploadOssListener != null) {
                    // Message.obtain reuses pooled messages; arg1 carries the bytes sent so far
                    // and arg2 the total.
                    Message message = Message.obtain();
                    message.what = UploadHandler.PROGRESS;
                    // The round trip through a decimal string needs each size to fit in an int; a
                    // larger one makes parseInt throw NumberFormatException.
                    message.arg1 = Integer.parseInt(String.valueOf(currentSize));
                    message.arg2 = Integer.parseInt(String.valueOf(totalSize));
                    uploadOssListener.sendMessage(message);
                }
            }
        });
        // The outcome arrives later through onSuccess or onFailure, and both hand it to the
        // handler as messages rather than calling the hooks directly.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String fileUrl = "";
                String callbackBody = result.getServerCallbackReturnBody();
                LogUtils.print(TAG, callbackBody);
                LogUtils.logEvent(TAG, "UploadSuccess");
                // The reply body is expected to be JSON shaped like AliOSSCallbackBody; a null
                // body makes Gson return null, which leads to the failure branch below.
                AliOSSCallbackBody callbackInfo = new Gson().fromJson(callbackBody, AliOSSCallbackBody.class);
                if (isNeedImgUrlBack) {
                    // Success needs both error code fields, getErrorCode and getErrcode, to be 0;
                    // a nonzero value in either, or a missing body, counts as failure.
                    if (null != callbackInfo && callbackInfo.getErrorCode() == 0 && null != callbackInfo && callbackInfo.getErrcode() == 0) {
                        fileUrl = callbackInfo.getFileUrl();

                        LogUtils.logInfo(TAG, "imgurl:" + fileUrl);

                        Message message = Message.obtain();
                        message.what = UploadHandler.SUCCESS;
                        message.obj = fileUrl;
                        uploadOssListener.sendMessage(message);
                    } else {

                        // The failure text carries both code fields and both message fields, so
                        // whichever convention the server used shows up in the report and the log.
                        StringBuilder builder = new StringBuilder("阿里云图片上传失败  ");

                        if (callbackInfo == null) {
                            builder.append("OSSCallbackBody = null");
                        } else {
                            builder.append("errcode:")
                                    .append(callbackInfo.getErrorCode())
                                    .append(" | ")
                                    .append(callbackInfo.getErrcode())
                                    .append("errmsg")
                                    .append(callbackInfo.getErrorMsg())
                                    .append(" | ")
                                    .append(callbackInfo.getErrmsg());

                        }

                        // reportError sends the text to Umeng analytics as a custom error before
                        // ERROR reaches the listener.
                        MobclickAgent.reportError(context, builder.toString());
                        LogUtils.logError(TAG, builder.toString());

                        uploadOssListener.sendEmptyMessage(UploadHandler.ERROR);
                    }
                } else {

                    // Without a callback lookup the URL is built locally as sts.fileurl followed
                    // by objectName; the stored key also carries sts.filepath, which this URL
                    // includes only if fileurl already ends with it.
                    Message message = Message.obtain();
                    message.what = UploadHandler.SUCCESS;
                    message.obj = TextUtils.concat(sts.fileurl, objectName);
                    uploadOssListener.sendMessage(message);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // ERROR is posted before the report is built, so the listener learns of the
                // failure first.
                uploadOssListener.sendEmptyMessage(UploadHandler.ERROR);
                StringBuilder builder = new StringBuilder();
                builder.append("上传失败 onFailure");

                // The SDK may pass a client exception, for local or network problems, a service
                // exception, for error replies from OSS, or both, so each is checked for null.
                if (clientException != null) {
                    builder.append("\n ClientException:").append(clientException.getMessage());
                    clientException.printStackTrace();
                    LogUtils.logInfo(TAG, clientException.getMessage());
                }

                if (serviceException != null) {
                    builder.append("\n errorCode=").append(serviceException.getErrorCode())
                            .append("\n statusCode=").append(serviceException.getStatusCode())
                            .append("\n RawMessage=").append(serviceException.getRawMessage());
                    LogUtils.logInfo(TAG, builder.toString());
                }

                MobclickAgent.reportError(context, builder.toString());
            }
        });
    }

    /**
     * 图像压缩
     */
    public static byte[] compressImage(String fname) {
        // 读出图片文件
        ByteArrayOutputStream baos = null;
        // Decodes in two passes: this first one, with inJustDecodeBounds, only fills outWidth and
        // outHeight without allocating pixels.
        BitmapFactory.Options myBitmapOptions = new BitmapFactory.Options();
        myBitmapOptions.inJustDecodeBounds = true; // 不分配内存
        BitmapFactory.decodeFile(fname, myBitmapOptions);
        // RGB_565 applies to the second, real decode and uses two bytes per pixel instead of four;
        // the alpha it drops cannot be stored in JPEG output anyway.
        myBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        final int MAX_PREFERRED_HEIGHT = 1080; //图片压缩最大值
        final int MAX_PREFERRED_WIDTH = 1080;

        // Only the shorter side is capped at 1080, and the longer side is scaled by the same
        // ratio: a 4000×3000 landscape photo gives 1440×1080, a 1080×2400 portrait stays as it is,
        // and a square image matches neither branch and keeps its full size as the target.
        int tmpPreferredHeight = myBitmapOptions.outHeight, tmpPreferredWidth = myBitmapOptions.outWidth;
        if (tmpPreferredWidth > tmpPreferredHeight) { //如果宽度大的话根据高度固定大小缩放
            if (tmpPreferredHeight > MAX_PREFERRED_HEIGHT) {
                tmpPreferredWidth = (int) (tmpPreferredWidth * (MAX_PREFERRED_HEIGHT / (float) tmpPreferredHeight));
                tmpPreferredHeight = MAX_PREFERRED_HEIGHT;
            }
        }
        if (tmpPreferredHeight > tmpPreferredWidth) {  //如果高度高的话根据宽度固定大小缩放
            if (tmpPreferredWidth > MAX_PREFERRED_WIDTH) {
                tmpPreferredHeight = (int) (tmpPreferredHeight * (MAX_PREFERRED_WIDTH / (float) tmpPreferredWidth));
                tmpPreferredWidth = MAX_PREFERRED_WIDTH;
            }
        }
        LogUtils.logDebug(TAG, "上传图片压缩尺寸 " + myBitmapOptions.outWidth + "*" + myBitmapOptions.outHeight + " == " + tmpPreferredWidth + "*" + tmpPreferredHeight);
        // The target size goes to BitmapUtils.calculateInSampleSize, which sets the decode's
        // sampling step, so the decoded bitmap follows that step rather than the exact target.
        myBitmapOptions.inSampleSize = BitmapUtils.calculateInSampleSize(myBitmapOptions, tmpPreferredWidth, tmpPreferredHeight);
        myBitmapOptions.inJustDecodeBounds = false;
        //根据计算的inSampleSize得到压缩后图片
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fname);
            // If the file cannot be decoded, decodeFileDescriptor returns null, the compress call
            // below throws, and the generic catch turns that into a null result.
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, myBitmapOptions);
            /**旋转*/
            int tempDegree = BitmapUtils.readImageDegree(fname);
            // BitmapFactory ignores the file's orientation tag, so the rotation is read from the
            // file separately; 0 and 360 both mean no turn.
            if (!(tempDegree == 0 || tempDegree == 360)) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, tempDegree);
            }
            baos = new ByteArrayOutputStream();
            // JPEG output at quality 50 is why uploadImageFile always uses the suffix "jpg".
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            bitmap.recycle();
            fis.close();
            // An empty stream falls through to the null return at the end.
            if (baos != null && baos.size() > 0) {
                byte[] imgBytes = baos.toByteArray();
                baos.close();
                baos = null;
                System.gc();
                return imgBytes;
            }

        } catch (OutOfMemoryError e) {
            // Running out of memory on a large photo yields null, which the caller then reports as
            // ERROR.
            System.gc();
            LogUtils.logError(TAG, "!@#$%^&*()OutOfMemoryError");
            return null;
        } catch (IOException e) {
            LogUtils.logError(TAG, "!@#$%^&*()IOExceptionError");
            System.gc();
            return null;
        } catch (Exception e) {
            System.gc();
            LogUtils.logError(TAG, "!@#$%^&*()这可是个意外异常....");
            e.printStackTrace();
            return null;
        } finally {
            // Closing again here is harmless after the earlier close and covers the paths where an
            // exception skipped it.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        System.gc();
        return null;
    }

    /**
     * 读某文件夹下的文件返回byte[]
     *
     * @param filePath file path
     * @return bytes
     */
    public static byte[] readFileBytes(String filePath) {

        // Reads the whole file into memory; a missing file only shows a toast here, then opening
        // it throws FileNotFoundException, which the catch turns into a null return.
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showToast("文件不存在");
        }

        // The file length only sizes the initial buffer, and a missing file gives length 0; the
        // stream still grows if more bytes arrive.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int len;
            // Reads 1024-byte chunks until read returns -1; a chunk can be shorter than the
            // buffer, so only len bytes are copied each time.
            while (-1 != (len = in.read(buffer, 0, 1024))) {
                bos.write(buffer, 0, len);
            }
            in.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Callers subclass this, override the hooks they need and pass an instance to the upload
     * methods, which post messages to it; the hooks then run on the thread of the handler's
     * looper.
     */
    public static class UploadHandler extends Handler {

        /**
         * These what codes select the hook in handleMessage; SUCCESS carries the URL in obj, and
         * PROGRESS carries the sizes in arg1 and arg2.
         */
        static final int SUCCESS = 0x1;
        static final int ERROR = 0x2;
        static final int PROGRESS = 0x3;

        /**
         * Final, so subclasses react only through the three hooks; messages with any other what
         * code are ignored.
         */
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case SUCCESS:
                    onSuccess2((String) msg.obj);
                    break;
                case ERROR:
                    onFailure2();
                    break;
                case PROGRESS:
                    onProgress2(msg.arg1, msg.arg2);
                    break;
            }
        }

        public void onSuccess2(String result) {

        }

        // 子类需重写
        public void onFailure2() {
            // The default throws NullPointerException, so every handler that can receive ERROR, or
            // the direct call from uploadToOss, needs this override.
            throw null;
        }

        public void onProgress2(int progress, int total) {

        }
    }
}
