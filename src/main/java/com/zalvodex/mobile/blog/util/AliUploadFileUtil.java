/*
 * Uploads local files to OSS object storage using temporary STS credentials and reports the stored
 * file URLs back to callers. Each public entry point first asks the token service for credentials
 * for the given blogtype. It then builds one PutObjectRequest per file under a random hashed name,
 * with a server callback whose body carries the bucket, object key, file type and the caller's
 * extra query text. The synchronous paths accept a result only when the callback reply parses with
 * errcode 0. The asynchronous paths push "current|total" progress strings through the same Rx
 * stream as the results, and the subscriber tells the two apart by type. Listener-based methods
 * deliver on the Android main thread, while the two Observable-returning methods leave scheduling
 * to whoever subscribes.
 */
package com.zalvodex.mobile.blog.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.zalvodex.mobile.api.response.STSV2;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.me.bean.AliOSSCallbackBody;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.MediaRequest;
import com.zalvodex.mobile.retrofit.blog.request.TokenRequest;
import com.zalvodex.mobile.retrofit.blog.response.AliOSSResponse;
import com.zalvodex.mobile.retrofit.blog.response.MediaResponse;
import com.zalvodex.mobile.retrofit.blog.response.UserTokenResponse;
import com.zalvodex.mobile.utils.HashUtil;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.MediaUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import scheduler.Schedulers;

/**
 * Holds only static members, and every call builds its own credential provider and OSSClient, so
 * separate uploads share no state beyond the arguments their callers pass in.
 */
public class AliUploadFileUtil {

    public static final String TAG = "AliUploadFileUtil";

    /**
     * Callbacks for the image upload methods. onStart comes from onSubscribe, before any network
     * work. Single-file methods call onSuccess(MediaResponse) and list methods call
     * onSuccess(List), so an implementation only ever sees the overload that matches the method it
     * was passed to. Every method checks the listener for null before each call, so passing null
     * runs the upload silently.
     */
    public interface ResponseListener{
        void onStart();
        void onComplete();
        void onError(Throwable error);
        void onSuccess(MediaResponse response);
        void onSuccess(List<MediaResponse> responses);
    }

    /**
     * Adds progress reporting. The uploadFile overloads differ only in listener type, so Java
     * picks the progress variant at compile time only when the argument's static type is
     * ResponseProgressListener. A progress listener held in a ResponseListener variable is routed
     * to the non-progress overload and never receives onProgress.
     */
    public interface ResponseProgressListener extends ResponseListener{
        void onProgress(int present,int total);
    }

    /**
     * Reads an image's width and height without decoding its pixels. With inJustDecodeBounds set,
     * decodeFile only fills outWidth and outHeight and returns no bitmap. Paths that MediaUtil
     * does not treat as images yield {0, 0}, and if the header cannot be decoded BitmapFactory
     * reports -1 for the sizes. Index 0 is the width and index 1 the height, which is the order
     * MediaResponse is built with below.
     */
    public static int[] getImgSize(String url){
        int[] res = {0,0};
        if (MediaUtil.isImageFile(url)){
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            res[0] = options.outWidth;
            res[1] = options.outHeight;
            return res;
        }
        return res;
    }

    /**
     * Subscribes to the Observable-returning list upload and forwards its buffered list to the
     * listener. onSuccess(List) fires once, after every file has uploaded. If one upload fails,
     * the stream ends with onError instead, and files that were already uploaded are not removed
     * by this code.
     */
    public static void uploadFile(final Context context, final int blogtype, final String bucketplaceurl, final List<String> urls, final ResponseListener listener){
        // subscribeOn sets where the token request and the blocking uploads run, and observeOn
        // moves onNext, onError and onComplete onto the Android main thread.
        uploadFile(context,blogtype,bucketplaceurl,urls)
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MediaResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.info(TAG, "onSubscribe start...");
                        // onSubscribe is called on the thread that calls subscribe, before
                        // subscribeOn hands work to its scheduler. The listener's onStart
                        // therefore runs on the caller's thread before uploadFile returns. The
                        // same holds for every Observer in this class.
                        if(listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onNext(List<MediaResponse> mediaRequest) {
                        LogUtils.info(TAG, "onNext start...");
                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                        if(listener != null) {
                            // Only one list arrives here, because buffer(urls.size()) holds the
                            // individual results until all of them are in.
                            listener.onSuccess(mediaRequest);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.info(TAG, "onError start...");
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info(TAG, "onComplete start...");
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
        });
    }

    /**
     * Callbacks for the listener-based video upload. onProgress receives raw byte counts for the
     * video file only, as current and total. onSuccess receives one MediaBean that carries both
     * the cover URL and the video URL.
     */
    public interface VideoResponseListener{
        void onStart();
        void onComplete();
        void onError(Throwable error);
        void onSuccess(MediaBean media);
        void onProgress(int present, int size);
    }

    /**
     * Uploads one file and reports its public URL and image size. The chain runs from the token
     * request, to a MediaRequest that pairs the STS info with the local path, to a create block
     * that runs the blocking private uploadFile. The listener sees onStart, then either onSuccess
     * followed by onComplete, or onError alone.
     */
    public static void uploadFile(final Context context, final int blogtype, final String bucketplaceurl, final String url, final ResponseListener listener){
        LogUtils.info(TAG, "uploadFile start...");
        RetrofitManager.instance()
                .getTokenService()
                .getTokenByBody(new TokenRequest(blogtype))
                .map(new Function<UserTokenResponse, MediaRequest>() {
                    @Override
                    public MediaRequest apply(UserTokenResponse userTokenRes) throws Exception {
                        // The STS credentials from the token reply travel together with the path
                        // inside MediaRequest, so the upload step needs no other state.
                        return new MediaRequest(userTokenRes.getStsinfo(),url);
                    }
                })
                .flatMap(new Function<MediaRequest, ObservableSource<MediaResponse>>() {
                    @Override
                    public ObservableSource<MediaResponse> apply(final MediaRequest mediaRequest) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<MediaResponse>() {
                            @Override
                            public void subscribe(ObservableEmitter<MediaResponse> emitter) throws Exception {
                                LogUtils.info(TAG, "start upload...");
                                LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                try {
                                    AliOSSResponse res =null;
                                    res = uploadFile(context,mediaRequest.getSTSV2(), mediaRequest.getUrl(),blogtype, bucketplaceurl);
                                    // Only a parsed callback body with errcode 0 counts as
                                    // success. Any other outcome, including a null result, is
                                    // reported as an error.
                                    if (res != null && res.getAliOSSCallbackBody() != null && res.getAliOSSCallbackBody().getErrcode() == 0) {
                                        LogUtils.info(TAG, "upload succ:" + res.getMediaurl());
                                        // The size is read from the local file, not from the
                                        // uploaded bytes. For a non-image file the size is 0 by 0.
                                        int[] rect = getImgSize(mediaRequest.getUrl());
                                        emitter.onNext(new MediaResponse(res.getMediaurl(),rect[0],rect[1]));
                                        emitter.onComplete();
                                    } else {
                                        // Reached, for example, when the callback reply parses
                                        // with a non-zero errcode, or when the private uploadFile
                                        // returned null after catching an exception.
                                        emitter.onError(new Exception("upload failed"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.info(TAG, "onSubscribe start...");
                        if(listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onNext(MediaResponse mediaRequest) {
                        LogUtils.info(TAG, "onNext start...");
                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                        if(listener != null) {
                            listener.onSuccess(mediaRequest);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.info(TAG, "onError start...");
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info(TAG, "onComplete start...");
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * Returns a cold Observable that does nothing until it is subscribed. Once subscribed, it
     * uploads a cover image and a video with one set of STS credentials and emits a single
     * MediaBean that combines both URLs. No schedulers are applied here, and both uploads block
     * the thread that delivers the token reply.
     */
    public static Observable<MediaBean> uploadVideo(final Context context, final int blogtype, final String bucketplaceurl, final String coverurl, final String videourl){
        LogUtils.info(TAG, "uploadFile start...");
        return RetrofitManager.instance()
                .getTokenService()
                .getTokenByBody(new TokenRequest(blogtype))
                .map(new Function<UserTokenResponse, MediaRequest>() {
                    @Override
                    public MediaRequest apply(UserTokenResponse userTokenRes) throws Exception {
                        // Only the cover path goes into MediaRequest. The video source below reads
                        // videourl directly from the captured parameter.
                        return new MediaRequest(userTokenRes.getStsinfo(),coverurl);
                    }
                })
                .flatMap(new Function<MediaRequest, ObservableSource<MediaBean>>() {
                    @Override
                    public ObservableSource<MediaBean> apply(final MediaRequest mediaRequest) throws Exception {
                        // zip pairs the first item from each source into one MediaBean. zip
                        // subscribes its sources in order, and each source blocks inside a
                        // synchronous upload, so the cover finishes before the video upload
                        // starts.
                        return Observable.zip(
                                Observable.create(new ObservableOnSubscribe<MediaResponse>() {
                                    @Override
                                    public void subscribe(final ObservableEmitter<MediaResponse> emitter) throws Exception {
                                        LogUtils.info(TAG, "start upload...");
                                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                        try {
                                            AliOSSResponse res =null;
                                            res = uploadFile(context,mediaRequest.getSTSV2(), coverurl,blogtype, bucketplaceurl);
                                            // Neither source here calls onComplete or onError.
                                            // When an upload is rejected or throws, nothing is
                                            // emitted and the exception is only printed, so the
                                            // returned Observable emits at most one MediaBean.
                                            if (res != null && res.getAliOSSCallbackBody() != null && res.getAliOSSCallbackBody().getErrcode() == 0) {
                                                LogUtils.info(TAG, "upload succ:" + res.getMediaurl());
                                                int[] rect = getImgSize(coverurl);
                                                emitter.onNext(new MediaResponse(res.getMediaurl(),rect[0],rect[1]));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }),
                                Observable.create(new ObservableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                        LogUtils.info(TAG, "start upload...");
                                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                        try {
                                            AliOSSResponse res =null;
                                            res = uploadFile(context,mediaRequest.getSTSV2(), videourl,blogtype, bucketplaceurl);
                                            if (res != null && res.getAliOSSCallbackBody() != null && res.getAliOSSCallbackBody().getErrcode() == 0) {
                                                LogUtils.info(TAG, "upload succ:" + res.getMediaurl());
                                                emitter.onNext(res.getMediaurl());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }),
                                new BiFunction<MediaResponse,String,MediaBean>() {
                                    @Override
                                    public MediaBean apply(MediaResponse mediaResponse, String url) throws Exception {
                                        // Builds the result: original holds the video URL,
                                        // thumbnail holds the cover URL, and the width and height
                                        // are the cover's dimensions as strings. type and blogtype
                                        // are fixed values, not the blogtype argument.
                                        MediaBean m = new MediaBean();
                                        m.setType(2);
                                        m.setBlogtype(1);
                                        m.setOriginal(url);
                                        m.setImgwidth(""+mediaResponse.getWidth());
                                        m.setImgheight(""+mediaResponse.getHeight());
                                        m.setThumbnail(mediaResponse.getUrl());
                                        return m;
                                    }
                                }
                        );
                    }
                });
    }

    /**
     * Listener-based video upload with progress reporting. The cover goes up synchronously through
     * the private uploadFile, and the video goes up through asyncPutObject so that its progress
     * can be streamed. Progress strings and the final video URL both pass through one combiner,
     * which turns them into either progress or a finished MediaBean.
     */
    public static void uploadVideo(final Context context, final int blogtype, final String bucketplaceurl, final String coverurl, final String videourl, final VideoResponseListener listener){
        LogUtils.info(TAG, "uploadFile start...");
        RetrofitManager.instance()
                .getTokenService()
                .getTokenByBody(new TokenRequest(blogtype))
                .map(new Function<UserTokenResponse, MediaRequest>() {
                    @Override
                    public MediaRequest apply(UserTokenResponse userTokenRes) throws Exception {
                        return new MediaRequest(userTokenRes.getStsinfo(),coverurl);
                    }
                })
                .flatMap(new Function<MediaRequest, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(final MediaRequest mediaRequest) throws Exception {
                        // combineLatest calls the combiner for each new item once both sources
                        // have emitted at least once. Sources are subscribed in order and the
                        // cover source blocks until it emits its single MediaResponse, so every
                        // video item is paired with that cover result. If the cover fails, the
                        // listener gets onError.
                        return Observable.combineLatest(
                                Observable.create(new ObservableOnSubscribe<MediaResponse>() {
                                    @Override
                                    public void subscribe(final ObservableEmitter<MediaResponse> emitter) throws Exception {
                                        LogUtils.info(TAG, "cover upload start ...");
                                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                        try {
                                            AliOSSResponse res =null;
                                            res = uploadFile(context,mediaRequest.getSTSV2(), coverurl,blogtype, bucketplaceurl);
                                            if (res != null && res.getAliOSSCallbackBody() != null && res.getAliOSSCallbackBody().getErrcode() == 0) {
                                                LogUtils.info(TAG, "upload succ:" + res.getMediaurl());
                                                int[] rect = getImgSize(coverurl);
                                                emitter.onNext(new MediaResponse(res.getMediaurl(),rect[0],rect[1]));
                                            } else {
                                                emitter.onError(new Exception("cover upload failed"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitter.onError(e);
                                        }
                                    }
                                }),
                                Observable.create(new ObservableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                        LogUtils.info(TAG, "video upload start...");
                                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                        try {
                                            // Repeats the request building of the private
                                            // uploadFile inline so that it can attach a progress
                                            // callback and emit from the OSS completion callbacks.
                                            STSV2 c = mediaRequest.getSTSV2();
                                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(c.keyid, c.keysecret, c.securitytoken);
                                            OSSLog.enableLog();
                                            OSS oss = new OSSClient(context, c.endpoint, credentialProvider);
                                            // For example, the path "/x/clip.mp4" gives the
                                            // extension "mp4", and the object is stored as a hash
                                            // of a random UUID plus ".mp4". Uploading the same
                                            // file twice therefore creates two objects. A path
                                            // with no dot makes lastIndexOf return -1, so the
                                            // whole path becomes the extension.
                                            String filename = HashUtil.hash(UUID.randomUUID().toString()) + "." + videourl.substring(videourl.lastIndexOf(".")+1);
                                            String objectKey = c.filepath + filename;
                                            // Files MediaUtil treats as images go through
                                            // compressImage, and all other files are read as raw
                                            // bytes. In both cases the whole content is held in
                                            // memory before the put.
                                            byte[] content = MediaUtil.isImageFile(videourl)?ImageUploader.compressImage(videourl):ImageUploader.readFileBytes(videourl);
                                            PutObjectRequest putreq = new PutObjectRequest(c.bucket,objectKey,content);
                                            ObjectMetadata meta = new ObjectMetadata();
                                            meta.setContentType("application/octet-stream");
                                            putreq.setMetadata(meta);
                                            StringBuilder backUrlSB = new StringBuilder();
                                            // The callback body looks like
                                            // "bucket=B&filename=dir/h.mp4&filetype=1&" followed
                                            // by bucketplaceurl. bucketplaceurl is appended raw
                                            // after the '&', so it only adds fields if it is
                                            // already key=value query text.
                                            backUrlSB.append("bucket=").append(c.bucket)
                                                    .append("&filename=").append(objectKey)
                                                    .append("&filetype=").append(blogtype)
                                                    .append("&").append(bucketplaceurl);
                                            // callbackUrl, which comes from the STS reply, is
                                            // where OSS posts after storing the object, and
                                            // callbackBody is what it posts. The double-brace map
                                            // is an anonymous HashMap subclass that fills itself
                                            // in its initializer.
                                            putreq.setCallbackParam(new HashMap<String, String>() {
                                                {
                                                    put("callbackUrl", c.callbackurl);
                                                    put("callbackBody", backUrlSB.toString());
                                                }
                                            });
                                            putreq.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                                @Override
                                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                                    // Events with a zero current or total size are
                                                    // dropped, so the subscriber never parses a zero
                                                    // total. Each event is the string "current|total".
                                                    if (currentSize > 0 && totalSize > 0) {
                                                        emitter.onNext(currentSize + "|" + totalSize);
                                                    }
                                                }
                                            });
                                            // asyncPutObject returns at once, and its callbacks
                                            // later push items into the emitter from SDK threads.
                                            // This subscribe method therefore returns before the
                                            // video upload finishes.
                                            oss.asyncPutObject(putreq, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                @Override
                                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                    LogUtils.info(TAG, "video upload succ...");
                                                    LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                                    // The public URL is fileurl plus the hashed file
                                                    // name, without the filepath prefix that the object
                                                    // key has.
                                                    emitter.onNext(TextUtils.concat(c.fileurl, filename).toString());
                                                }

                                                @Override
                                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                    LogUtils.info(TAG, "video upload fail...");
                                                    // When both exceptions are present, the
                                                    // ClientException is passed on and the
                                                    // ServiceException is dropped.
                                                    emitter.onError(clientExcepion != null ? clientExcepion : serviceException);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitter.onError(e);
                                        }
                                    }
                                }),
                                new BiFunction<MediaResponse,String,Object>() {
                                    @Override
                                    public Object apply(MediaResponse mediaResponse, String url) throws Exception {
                                        // A string containing "|" is progress and is passed
                                        // through unchanged. A string MediaUtil accepts as a URL
                                        // is the finished upload and becomes a MediaBean. Any
                                        // other string becomes a plain Object, which the Observer
                                        // below ignores.
                                        if (url.contains("|")) {
                                            return url;
                                        }else if(MediaUtil.isValidUrl(url)){
                                            MediaBean m = new MediaBean();
                                            m.setType(2);
                                            m.setBlogtype(1);
                                            m.setOriginal(url);
                                            m.setImgwidth(""+mediaResponse.getWidth());
                                            m.setImgheight(""+mediaResponse.getHeight());
                                            m.setThumbnail(mediaResponse.getUrl());
                                            return m;
                                        }
                                        return new Object();
                                    }
                                }
                        );
                    }
                })
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.info(TAG, "onSubscribe start...");
                        if(listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        LogUtils.info(TAG, "onNext start...");
                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                        if(listener != null) {
                            if (response instanceof String) {
                                String progress = (String) response;
                                if (progress.contains("|")) {
                                    // split takes a regular expression, and a bare "|" would match
                                    // the empty string and split between every character, so the
                                    // pipe is escaped. For example, "2048|8192" becomes
                                    // onProgress(2048, 8192).
                                    String[] pArry = progress.split("\\|");
                                    int p = Integer.parseInt(pArry[0]);
                                    int total = Integer.parseInt(pArry[1]);
                                    LogUtils.info(TAG, "progress:" + p + ";total:" + total);
                                    listener.onProgress(p, total);
                                }
                            } else if(response instanceof MediaBean) {
                                listener.onSuccess((MediaBean)response);
                                LogUtils.info(TAG, "observer receive succ");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.info(TAG, "onError start...");
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The listener's onComplete is not called from this path. onSuccess with
                        // the MediaBean is the last event the listener gets for a successful
                        // upload.
                        LogUtils.info(TAG, "onComplete start...");
                    }
                });
    }

    /**
     * Uploads a list of files with one set of STS credentials and emits their results as one list.
     * The first flatMap fans the token reply out into one MediaRequest per path. Each upload
     * blocks inside its own create block, so the uploads run one after another and the results
     * keep the input order. urls must not be empty, because buffer(0) throws
     * IllegalArgumentException when this chain is built.
     */
    public static Observable<List<MediaResponse>> uploadFile(final Context context, final int blogtype, final String bucketplaceurl, final List<String> urls) {
        LogUtils.info(TAG, "uploadImages start...");
        return RetrofitManager.instance()
                .getTokenService()
                .getTokenByBody(new TokenRequest(blogtype))
                .flatMap(new Function<UserTokenResponse, ObservableSource<MediaRequest>>() {
                    @Override
                    public ObservableSource<MediaRequest> apply(UserTokenResponse ur) throws Exception {
                        LogUtils.info(TAG, "get token succ...");
                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                        List<MediaRequest> reqs = new ArrayList<MediaRequest>();
                        STSV2 c = ur.getStsinfo();
                        // urls is read again here when the token reply arrives, while buffer used
                        // its size at build time. The list must therefore stay unchanged between
                        // the call and the upload.
                        for (String url:urls) {
                            LogUtils.info(TAG, url);
                            reqs.add(new MediaRequest(c, url));
                        }
                        // fromIterable pushes each request synchronously into the next flatMap on
                        // the same thread, which is what keeps the uploads sequential.
                        return Observable.fromIterable(reqs);
                    }
                })
                .flatMap(new Function<MediaRequest, ObservableSource<MediaResponse>>() {
                    @Override
                    public ObservableSource<MediaResponse> apply(final MediaRequest mediaRequest) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<MediaResponse>() {
                            @Override
                            public void subscribe(ObservableEmitter<MediaResponse> emitter) throws Exception {
                                LogUtils.info(TAG, "start upload...");
                                LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                try {
                                    AliOSSResponse res =null;
                                    res = uploadFile(context,mediaRequest.getSTSV2(), mediaRequest.getUrl(),blogtype, bucketplaceurl);
                                    if (res != null && res.getAliOSSCallbackBody() != null && res.getAliOSSCallbackBody().getErrcode() == 0) {
                                        LogUtils.info(TAG, "upload succ:" + res.getMediaurl());
                                        int[] rect = getImgSize(mediaRequest.getUrl());
                                        emitter.onNext(new MediaResponse(res.getMediaurl(),rect[0],rect[1]));
                                    } else {
                                        // A single failed file ends the whole stream with this
                                        // error, so buffer never emits a partial list.
                                        emitter.onError(new Exception("upload failed"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                }).buffer(urls.size());
    }

    /**
     * Uploads a list of files with combined progress reporting. Unlike the Observable version,
     * each file goes through asyncPutObject, so all uploads start almost together and finish in
     * any order. reslist is filled in completion order, not in urls order, and it is touched only
     * in onNext, which observeOn runs on the main thread.
     */
    public static void uploadFile(final Context context, final int blogtype, final String bucketplaceurl, final List<String> urls, final ResponseProgressListener listener){
        LogUtils.info(TAG, "uploadImages start...");
        final List<MediaResponse> reslist = new ArrayList<>();
        RetrofitManager.instance()
                .getTokenService()
                .getTokenByBody(new TokenRequest(blogtype))
                .flatMap(new Function<UserTokenResponse, ObservableSource<MediaRequest>>() {
                    @Override
                    public ObservableSource<MediaRequest> apply(UserTokenResponse ur) throws Exception {
                        LogUtils.info(TAG, "get token succ...");
                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                        List<MediaRequest> reqs = new ArrayList<MediaRequest>();
                        STSV2 c = ur.getStsinfo();
                        for (int i = 0; i < urls.size(); i++) {
                            LogUtils.info(TAG, urls.get(i));
                            // The index i is stored as the request id so that progress events can
                            // tell which slot of the list they belong to.
                            reqs.add(new MediaRequest(c, urls.get(i), i));
                        }
                        return Observable.fromIterable(reqs);
                    }
                })
                .flatMap(new Function<MediaRequest, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(final MediaRequest mediaRequest) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                LogUtils.info(TAG, "start upload...");
                                LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                try {
                                    STSV2 c = mediaRequest.getSTSV2();
                                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(c.keyid, c.keysecret, c.securitytoken);
                                    OSSLog.enableLog();
                                    OSS oss = new OSSClient(context, c.endpoint, credentialProvider);
                                    String mediaUrl = mediaRequest.getUrl();
                                    // The extension comes from the last dot in the path. A path
                                    // with no dot uses the whole path as the extension.
                                    String filename = HashUtil.hash(UUID.randomUUID().toString()) + "." + mediaUrl.substring(mediaUrl.lastIndexOf(".")+1);
                                    String objectKey = c.filepath + filename;
                                    byte[] content = MediaUtil.isImageFile(mediaUrl)?ImageUploader.compressImage(mediaUrl):ImageUploader.readFileBytes(mediaUrl);
                                    PutObjectRequest putreq = new PutObjectRequest(c.bucket,objectKey,content);
                                    ObjectMetadata meta = new ObjectMetadata();
                                    meta.setContentType("application/octet-stream");
                                    putreq.setMetadata(meta);
                                    StringBuilder backUrlSB = new StringBuilder();
                                    backUrlSB.append("bucket=").append(c.bucket)
                                            .append("&filename=").append(objectKey)
                                            .append("&filetype=").append(blogtype)
                                            .append("&").append(bucketplaceurl);
                                    putreq.setCallbackParam(new HashMap<String, String>() {
                                        {
                                            put("callbackUrl", c.callbackurl);
                                            put("callbackBody", backUrlSB.toString());
                                        }
                                    });
                                    putreq.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                        @Override
                                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                            if (currentSize > 0 && totalSize > 0) {
                                                // The progress string is
                                                // "current|total|fileCount|index". The Observer
                                                // splits it back into these four numbers to compute
                                                // an overall percentage.
                                                emitter.onNext(currentSize + "|" + totalSize + "|" + urls.size()+ "|" + mediaRequest.getId());
                                            }
                                        }
                                    });
                                    oss.asyncPutObject(putreq, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                        @Override
                                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                            LogUtils.info(TAG, "video upload succ...");
                                            LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                            // The size is taken from the local file, so non-image
                                            // files report 0 by 0.
                                            int[] rect = getImgSize(mediaRequest.getUrl());
                                            // Success here means the OSS put succeeded. The
                                            // callback server's reply is not read, unlike the
                                            // synchronous path, which requires errcode 0.
                                            emitter.onNext(new MediaResponse(TextUtils.concat(c.fileurl, filename).toString(),rect[0],rect[1]));
                                        }
                                        @Override
                                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                            LogUtils.info(TAG, "video upload fail...");
                                            // An error from any one file ends the shared stream,
                                            // and the listener gets onError even if other files
                                            // are still uploading.
                                            emitter.onError(clientExcepion != null ? clientExcepion : serviceException);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.info(TAG, "onSubscribe start...");
                        if(listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        LogUtils.info(TAG, "onNext start...");
                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                        if(listener != null) {
                            if (response instanceof String) {
                                String progress = (String) response;
                                if (progress.contains("|")) {
                                    String[] pArry = progress.split("\\|");
                                    int p = Integer.parseInt(pArry[0]);
                                    int total = Integer.parseInt(pArry[1]);
                                    int t = Integer.parseInt(pArry[2]);
                                    int id = Integer.parseInt(pArry[3]);
                                    float d = 1.0f/t ;
                                    // Each file is treated as an equal 1/t slice whatever its byte
                                    // size. For example, with t = 4, id = 2, p = 50 and total =
                                    // 100: d = 0.25, and (0.25*2 + 0.25*0.5)*100 = 62.5, which
                                    // truncates to 62. Events from different files interleave, so
                                    // successive values are not ordered.
                                    int present = (int) ((d * id + d * (p * 1.0f / total)) * 100 );
                                    LogUtils.info(TAG, "progress:" + p + ";total:" + total+";present:"+present);
                                    // The percentage is always reported against a total of 100,
                                    // never against raw byte counts.
                                    listener.onProgress(present, 100);
                                }
                            } else if(response instanceof MediaResponse) {
                                reslist.add((MediaResponse)response);
                                // onSuccess fires once, when the result for the last outstanding
                                // file arrives and the list size equals the number of paths.
                                if (reslist.size() == urls.size()) {
                                    listener.onSuccess(reslist);
                                }
                                LogUtils.info(TAG, "observer receive succ");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.info(TAG, "onError start...");
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                    @Override
                    public void onComplete() {
                        LogUtils.info(TAG, "onComplete start...");
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * Uploads one file asynchronously with progress. The listener gets onProgress with raw byte
     * counts, then onSuccess(MediaResponse) with the public URL and the local image size. Success
     * means the OSS put succeeded; the callback server's reply is not examined here.
     */
    public static void uploadFile(final Context context, final int blogtype, final String bucketplaceurl, final String url, final ResponseProgressListener listener){
        LogUtils.info(TAG, "uploadFile start...");
        RetrofitManager.instance()
                .getTokenService()
                .getTokenByBody(new TokenRequest(blogtype))
                .map(new Function<UserTokenResponse, MediaRequest>() {
                    @Override
                    public MediaRequest apply(UserTokenResponse userTokenRes) throws Exception {
                        return new MediaRequest(userTokenRes.getStsinfo(),url);
                    }
                })
                .flatMap(new Function<MediaRequest, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(final MediaRequest mediaRequest) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                LogUtils.info(TAG, "start upload...");
                                LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                try {
                                    STSV2 c = mediaRequest.getSTSV2();
                                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(c.keyid, c.keysecret, c.securitytoken);
                                    OSSLog.enableLog();
                                    OSS oss = new OSSClient(context, c.endpoint, credentialProvider);
                                    String mediaUrl = mediaRequest.getUrl();
                                    // The file name is a hash of a random UUID plus the extension
                                    // after the last dot, so uploading the same file twice gives
                                    // two different objects.
                                    String filename = HashUtil.hash(UUID.randomUUID().toString()) + "." + mediaUrl.substring(mediaUrl.lastIndexOf(".")+1);
                                    String objectKey = c.filepath + filename;
                                    byte[] content = MediaUtil.isImageFile(mediaUrl)?ImageUploader.compressImage(mediaUrl):ImageUploader.readFileBytes(mediaUrl);
                                    PutObjectRequest putreq = new PutObjectRequest(c.bucket,objectKey,content);
                                    ObjectMetadata meta = new ObjectMetadata();
                                    meta.setContentType("application/octet-stream");
                                    putreq.setMetadata(meta);
                                    StringBuilder backUrlSB = new StringBuilder();
                                    backUrlSB.append("bucket=").append(c.bucket)
                                            .append("&filename=").append(objectKey)
                                            .append("&filetype=").append(blogtype)
                                            .append("&").append(bucketplaceurl);
                                    putreq.setCallbackParam(new HashMap<String, String>() {
                                        {
                                            put("callbackUrl", c.callbackurl);
                                            put("callbackBody", backUrlSB.toString());
                                        }
                                    });
                                    putreq.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                        @Override
                                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                            if (currentSize > 0 && totalSize > 0) {
                                                // Each event is "current|total". The Observer below
                                                // splits it on the escaped pipe and passes both
                                                // numbers to onProgress unchanged.
                                                emitter.onNext(currentSize + "|" + totalSize);
                                            }
                                        }
                                    });
                                    oss.asyncPutObject(putreq, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                        @Override
                                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                            LogUtils.info(TAG, "video upload succ...");
                                            LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                                            int[] rect = getImgSize(mediaRequest.getUrl());
                                            // The stored file's public URL is fileurl plus the
                                            // hashed name. The size comes from the local path
                                            // captured in MediaRequest.
                                            emitter.onNext(new MediaResponse(TextUtils.concat(c.fileurl, filename).toString(),rect[0],rect[1]));
                                        }
                                        @Override
                                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                            LogUtils.info(TAG, "video upload fail...");
                                            emitter.onError(clientExcepion != null ? clientExcepion : serviceException);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.info(TAG, "onSubscribe start...");
                        if(listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        LogUtils.info(TAG, "onNext start...");
                        LogUtils.info(TAG, "thread id"+Thread.currentThread().getName());
                        if(listener != null) {
                            if (response instanceof String) {
                                String progress = (String) response;
                                if (progress.contains("|")) {
                                    String[] pArry = progress.split("\\|");
                                    int p = Integer.parseInt(pArry[0]);
                                    int total = Integer.parseInt(pArry[1]);
                                    LogUtils.info(TAG, "progress:" + p + ";total:" + total);
                                    listener.onProgress(p, total);
                                }
                            } else if(response instanceof MediaResponse) {
                                // Only a MediaResponse counts as the result. Progress strings
                                // without a "|" are ignored.
                                listener.onSuccess((MediaResponse)response);
                                LogUtils.info(TAG, "observer receive succ");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.info(TAG, "onError start...");
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.info(TAG, "onComplete start...");
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * Performs one blocking upload. putObject returns only after OSS stores the object and the
     * callback server replies. The result pairs the callback JSON, parsed by Gson, with the public
     * URL fileurl plus the hashed name. Any exception, whether from reading the file, the network,
     * a server rejection or JSON parsing, makes it return null. The callbackurl parameter is not
     * the callback address: it is appended to the callback body, and the address itself is
     * c.callbackurl.
     */
    private static AliOSSResponse uploadFile(final Context context, final STSV2 c, String filename, final int blogtype, final String callbackurl) {
        try {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(c.keyid, c.keysecret, c.securitytoken);
            OSSLog.enableLog();
            OSS oss = new OSSClient(context, c.endpoint, credentialProvider);
            String uploadFilePath = filename;
            // With no dot in the path, lastIndexOf is -1, so the whole path is used as the
            // extension.
            String ext = uploadFilePath.substring(uploadFilePath.lastIndexOf(".")+1);
            String filePath = HashUtil.hash(UUID.randomUUID().toString()) + "." + ext;
            String objectKey = c.filepath + filePath;
            // Image files go through compressImage and all other files are read as raw bytes.
            // Either way, the whole file is loaded into memory.
            byte[] content = MediaUtil.isImageFile(filename)?ImageUploader.compressImage(filename):ImageUploader.readFileBytes(filename);
            PutObjectRequest putreq = new PutObjectRequest(c.bucket,objectKey,content);
            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType("application/octet-stream");
            putreq.setMetadata(meta);
            StringBuilder backUrlSB = new StringBuilder();
            backUrlSB.append("bucket=").append(c.bucket)
                    .append("&filename=").append(objectKey)
                    .append("&filetype=").append(blogtype)
                    .append("&").append(callbackurl);
            putreq.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", c.callbackurl);
                    put("callbackBody", backUrlSB.toString());
                }
            });
            //同步
            PutObjectResult result = oss.putObject(putreq);
            // Without a callback reply the body string is null, and Gson returns null for null
            // input. The response then has a null callback body, which every caller treats as a
            // failed upload.
            String backmsg = result.getServerCallbackReturnBody();
            LogUtils.info(TAG, backmsg);
            return new AliOSSResponse((new Gson()).fromJson(backmsg, AliOSSCallbackBody.class), c.fileurl + filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uploads a file without blocking and reports through Handler messages instead of Rx. what=3
     * is progress, with the total size in arg2; what=1 is success, with the public URL in obj;
     * what=2 is failure, with no detail. An exception while building the request is only printed,
     * and the handler then gets no message.
     */
    private static void uploadFileAsync(final Context context, final STSV2 c, String filename,final int blogtype, final String callbackurl, final ImageUploader.UploadHandler handler) {
        try {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(c.keyid, c.keysecret, c.securitytoken);
            OSSLog.enableLog();
            OSS oss = new OSSClient(context, c.endpoint, credentialProvider);
            String uploadFilePath = filename;
            String ext = uploadFilePath.substring(uploadFilePath.lastIndexOf(".")+1);
            String filePath = HashUtil.hash(UUID.randomUUID().toString()) + "." + ext;
            String objectKey = c.filepath + filePath;
            byte[] content = MediaUtil.isImageFile(filename)?ImageUploader.compressImage(filename):ImageUploader.readFileBytes(filename);
            PutObjectRequest putreq = new PutObjectRequest(c.bucket,objectKey,content);
            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType("application/octet-stream");
            putreq.setMetadata(meta);
            final StringBuilder backUrlSB = new StringBuilder();
            backUrlSB.append("bucket=").append(c.bucket)
                    .append("&filename=").append(objectKey)
                    .append("&filetype=").append(blogtype)
                    .append("&").append(callbackurl);
            // As in the synchronous path, OSS posts callbackBody to c.callbackurl after storing
            // the object, and the caller's callbackurl text is appended to that body.
            putreq.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", c.callbackurl);
                    put("callbackBody", backUrlSB.toString());
                }
            });
            putreq.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.arg1 = Integer.parseInt(String.valueOf(1));
                        msg.arg2 = Integer.parseInt(String.valueOf(totalSize));
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                }
            });
            //异步
            oss.asyncPutObject(putreq, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // obj holds a CharSequence built by TextUtils.concat, not a String, so a
                    // receiver should call toString before comparing it to other strings.
                    msg.obj = TextUtils.concat(c.fileurl, filePath);
                    handler.sendMessage(msg);
                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    Message msg = Message.obtain();
                    // The failure message carries neither exception, so a handler can only tell
                    // that the upload failed, not why.
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
