/*
 * Backs the picture and video posting screen: it checks the user's input, saves drafts locally,
 * and publishes posts by uploading media and then sending one publish request through
 * EditPicRepository. The screen learns about results only through LiveData: publishSuccess,
 * draftSaved and draft, plus the inherited toastMessage and loading state. saveDraft copies each
 * selected file into the app's external Pictures folder so the draft keeps paths it owns, then
 * hands the draft to DraftStore. publish turns the selected LocalMedia into file paths, uploads
 * them, maps each upload result to a Media entry, folds a single video and its thumbnail into one
 * entry, attaches the list to the request and submits it. saveThumbnail writes a frame taken from
 * that single video into the same Pictures folder.
 */
package net.cyvolin.community.editpic;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;
import com.luck.picture.lib.PictureContentResolver;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import app.storage.DraftStore;
import net.cyvolin.base.utils.FileCopyUtils;
import oss.OssResult;
import upload.UploadRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.cyvolin.api.community.entity.Coordinate;
import net.cyvolin.api.community.entity.Media;
import net.cyvolin.api.community.entity.TripInfo;
import net.cyvolin.api.community.request.PublishCommunityRequest;
import net.cyvolin.api.community.response.PublishCommunityResponse;
import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.community.entity.DraftEntity;

public class EditPicViewModel extends BaseViewModel<EditPicRepository> {


    /**
     * Set to true only when the server answers a publish with code 0; nothing in this class ever
     * sets it to false.
     */
    public MutableLiveData<Boolean> publishSuccess = new MutableLiveData<>();
    /**
     * Holds a draft passed in through setDraft so the screen can observe and restore it; no method
     * here reads it back.
     */
    public MutableLiveData<DraftEntity> draft = new MutableLiveData<>();
    /**
     * Carries the boolean that DraftStore returns from addDraft or saveDraft.
     */
    public MutableLiveData<Boolean> draftSaved = new MutableLiveData<>();

    public EditPicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns a new EditPicRepository; publish sends its final request through the inherited model
     * field, which is typed to this repository.
     */
    @Override
    public EditPicRepository createModel() {
        return new EditPicRepository();
    }


    public LiveData<Boolean> getPublishSuccess() {
        return publishSuccess;
    }

    public LiveData<Boolean> getDraftSaved() {
        return draftSaved;
    }

    public LiveData<DraftEntity> getDraft() {
        return draft;
    }




    /**
     * Stores the current edit state as a draft: an empty draftId adds a new draft, any other id
     * overwrites the draft stored under that id. A draft needs at least one media item, some
     * content or a topic; with no media and both strings empty, only a toast is shown. Media that
     * cannot be copied are left out, and the draft is still saved.
     */
    public void saveDraft(String draftId, Tip tip, AMapLocation location, String content, String topic, List<LocalMedia> medias) {

        if (medias == null || medias.size() <= 0) {
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(topic)) {

                toastMessage.setValue("未输入内容不可保存为草稿");
                return;
            }
        }

        // Paths the draft keeps; the list stays empty when there is no media or
        // getExternalFilesDir returns null, and the draft is saved anyway.
        List<String> medialist = new ArrayList<>();
        if (medias != null && medias.size() > 0) {
            File cacheDir = getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (cacheDir != null) {
                // mkdirs returns false when the folder already exists, so this gives up only when
                // the folder could not be created and is not an existing directory; this return
                // skips the draft entirely, with no toast and no draftSaved value.
                if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
                    return;
                }
                for (final LocalMedia media : medias) {
                    String path;
                    // A cropped, uncompressed item uses its crop output, an untouched item its
                    // original path, and any compressed item its compressed file, whether it was
                    // cropped or not.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (!media.isCut() && !media.isCompressed()) {
                        // 原图
                        path = media.getPath();
                    } else {
                        // 压缩过
                        path = media.getCompressPath();
                    }

                    //如果已经是缓存的文件，不需要拷贝，直接使用
                    int index = path.lastIndexOf("/");
                    // The check is a plain string match on the parent folder: for a path such as
                    // <cacheDir>/a.jpg the text before the last slash equals cacheDir's absolute
                    // path. A path with no slash gives index -1 and always goes on to the copy.
                    if (index >= 0 && cacheDir.getAbsolutePath().equals(path.substring(0, index))) {
                        medialist.add(path);
                        continue;
                    }

                    try {
                        // A null result or any exception drops only this item; the loop goes on
                        // with the rest, so the draft may hold fewer paths than media.
                        File dst = FileCopyUtils.copyToDir(getApplication(), path, cacheDir);
                        if (dst != null) {
                            medialist.add(dst.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        DraftEntity draft = new DraftEntity();
        draft.setTip(tip);
        draft.setLocation(location);
        draft.setImagePaths(medialist);
        draft.setContent(content);
        draft.setSummary(topic);

        // The entity gets a fresh millisecond timestamp as its id on every save, including when an
        // existing draftId is overwritten.
        draft.setDraftId(System.currentTimeMillis());
        // Exactly one DraftStore call runs, chosen by whether draftId is empty, and its result is
        // posted for the screen.
        draftSaved.setValue(TextUtils.isEmpty(draftId) ? DraftStore.getInstance().addDraft(draft) : DraftStore.getInstance().saveDraft(draftId, draft));
    }

    /**
     * 保存缩略图到本地
     */
    public final String saveThumbnail(final Bitmap bitmap) {
        // Returns an empty string, not null, when there is no bitmap or the Pictures folder cannot
        // be used; publish checks the result with TextUtils.isEmpty.
        if (bitmap == null) {
            return "";
        }

        File cacheDir = getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (cacheDir == null || (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory()))) {
            return "";
        }

        // Named THUMBNAIL_VIDEO_<millis>.jpeg and placed in the same folder that saveDraft copies
        // media into.
        File file = new File(cacheDir, "THUMBNAIL_VIDEO_" + System.currentTimeMillis() + ".jpeg");

        // The bitmap is written as a JPEG at quality 100, the highest setting, and
        // try-with-resources closes the stream; an IOException is printed and the path is still
        // returned.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // 保存截图
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Only posts the given draft to observers; DraftStore is not touched.
     */
    public void setDraft(DraftEntity data) {
        draft.setValue(data);
    }

    /**
     * Publishes a post: at least one media item and a non-empty title are required, otherwise a
     * toast explains and nothing is sent. All media are uploaded first, and the request goes out
     * only after every upload result has been collected.
     */
    public void publish(Tip tip, AMapLocation location, String title, String content, List<LocalMedia> medias, TripInfo tripInfo) {
        if (medias == null || medias.size() == 0) {
            toastMessage.setValue("请选择图片或者视频");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            toastMessage.setValue("请填写标题");
            return;
        }


        // One observer serves the whole chain: it sets loading state 2 when subscribed and resets
        // it to 0 on a response, an error or completion. Only onNext shows a toast, so an upload
        // or network error just clears the loading state.
        Observer<PublishCommunityResponse> subscriber = new Observer<PublishCommunityResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                postLoadingState(2);
            }

            @Override
            public void onNext(PublishCommunityResponse response) {
                // A code of 0 counts as success; any other code is shown to the user together with
                // the server's message.
                if (response.getCode() == 0) {
                    publishSuccess.setValue(true);
                    toastMessage.setValue("发布成功");
                } else {
                    toastMessage.setValue("发布失败:" + response.getCode() + " " + response.getMessage());
                }

                postLoadingState(0);
            }

            @Override
            public void onError(Throwable e) {
                postLoadingState(0);
            }

            @Override
            public void onComplete() {
                postLoadingState(0);
            }
        };


        // Title, text and trip info are filled in now; the media list is attached later in the
        // chain by zipWith.
        PublishCommunityRequest requestPara = new PublishCommunityRequest();
        requestPara.setTitle(title);
        requestPara.setText(content);
        requestPara.setTripInfo(tripInfo);

        // The chosen place tip becomes signcoor; longitude and latitude are turned into strings by
        // appending an empty string.
        if (tip != null) {
            Coordinate signCoor = new Coordinate();
            requestPara.setSigncoor(signCoor);
            signCoor.setLon(tip.getPoint().getLongitude() + "");
            signCoor.setLat(tip.getPoint().getLatitude() + "");
            signCoor.setName(tip.getName());
            signCoor.setAddress(tip.getAddress());
            signCoor.setProvincecode(tip.getAdcode());
            signCoor.setCitycode(tip.getTypeCode());
        }

        // The device's current location becomes currcoor, built from the AMapLocation fields in
        // the same way.
        if (location != null) {
            Coordinate nowCoor = new Coordinate();
            requestPara.setCurrcoor(nowCoor);
            nowCoor.setLon(location.getLongitude() + "");
            nowCoor.setLat(location.getLatitude() + "");
            nowCoor.setName(location.getPoiName());
            nowCoor.setAddress(location.getAddress());
            nowCoor.setProvincecode(location.getAdCode());
            nowCoor.setCitycode(location.getCityCode());
        }

        if (medias.size() > 0) {
            // Only a single item with a video MIME type takes the video branch; several items go
            // through the picture branch, even if some of them are videos.
            boolean isHasVideo = medias.size() == 1 && PictureMimeType.isHasVideo(medias.get(0).getMimeType());
            String[] results;

            if (isHasVideo) {
                //视频，生成缩略图
                String videoPath = medias.get(0).getPath();

                // Slot 0 holds the video and slot 1 the thumbnail, which is filled in below only
                // if a frame is taken and saved; upload results are later matched back to these
                // slots by path.
                results = new String[]{videoPath, null};

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Bitmap videoBitmap;
                try {
                    if (videoPath.startsWith("content://")) {
                        mmr.setDataSource(getApplication(), Uri.parse(videoPath));
                    } else {
                        mmr.setDataSource(videoPath);
                    }

                    videoBitmap = mmr.getFrameAtTime();
                } finally {
                    try {
                        // release runs in finally, so the retriever is freed even when
                        // setDataSource or getFrameAtTime throws; such an exception still leaves
                        // publish uncaught.
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (videoBitmap != null) {
                    String thumb = saveThumbnail(videoBitmap);
                    if (!TextUtils.isEmpty(thumb)) {
                        results[1] = thumb;
                    }
                }
            } else {
                // One slot per item, in the same order as medias, chosen by the same crop and
                // compress rule as saveDraft.
                results = new String[medias.size()];

                for (int i = 0; i < medias.size(); i++) {
                    LocalMedia media = medias.get(i);
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        results[i] = media.getCutPath();
                    } else if (!media.isCut() && !media.isCompressed()) {
                        // 原图
                        results[i] = media.getPath();
                    } else {
                        // 压缩过
                        results[i] = media.getCompressPath();
                    }
                }
            }

            // Uploads every path in results; concatMap handles the OssResults one at a time, in
            // the order the upload emits them.
            UploadRepository.getInstance().upload(6, results)
                    .concatMap(new Function<OssResult, ObservableSource<Media>>() {
                        @Override
                        public ObservableSource<Media> apply(OssResult ossResult) throws Exception {

                            // Only a non-null, successful result is turned into a Media entry
                            // here.
                            if (ossResult != null && ossResult.isSuccess) {
                                Media uploadedMedia = new Media();
                                // Finds which slot the uploaded path came from to set its type: 1
                                // for an image, 2 for a video. The i < medias.size() guard matters
                                // for a video: results has two slots but medias has one, so the
                                // thumbnail in slot 1 keeps type 0, which the merge step below
                                // relies on.
                                for (int i = 0; i < results.length; i++) {
                                    if (ossResult.path.equals(results[i])) {
                                        if (i < medias.size() && PictureMimeType
                                                .isHasImage(medias.get(i).getMimeType())) {
                                            uploadedMedia.setType(1);
                                        }

                                        if (i < medias.size() && PictureMimeType
                                                .isHasVideo(medias.get(i).getMimeType())) {
                                            uploadedMedia.setType(2);
                                        }

                                        break;
                                    }
                                }

                                // The remote address of the uploaded file becomes the entry's
                                // original.
                                uploadedMedia.setOriginal(ossResult.ossUrl);
                                // Any exception while opening or reading the file is swallowed and
                                // leaves width and height unset; the entry is still emitted.
                                try {
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    // With inJustDecodeBounds only the size is read into outWidth
                                    // and outHeight and no pixels are loaded; content paths are
                                    // opened through the picture library's resolver, other paths
                                    // as plain files.
                                    opts.inJustDecodeBounds = true;
                                    try (InputStream is = PictureMimeType.isContent(ossResult.path) ? PictureContentResolver.getContentResolverOpenInputStream(PictureAppMaster.getInstance().getAppContext(), Uri.parse(ossResult.path)) : new FileInputStream(ossResult.path)) {
                                        BitmapFactory.decodeStream(is, null, opts);
                                    }

                                    uploadedMedia.setImgwidth(opts.outWidth + "");
                                    uploadedMedia.setImgheight(opts.outHeight + "");
                                } catch (Exception e) {
                                }
                                return Observable.just(uploadedMedia);
                            }
                            return null;
                        }
                    })
                    .toList()
                    .flatMapObservable(new Function<List<Media>, ObservableSource<List<Media>>>() {
                        @Override
                        public ObservableSource<List<Media>> apply(final List<Media> media) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<List<Media>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<Media>> emitter) throws Exception {
                                    // Merging happens only for a single video whose upload list
                                    // holds two entries. For example, the video result (type 2)
                                    // and the thumbnail result (type 0) become one Media of type
                                    // 2: the video URL is its original, and its thumbnail URL,
                                    // width and height come from the thumbnail image. Any other
                                    // list is passed on unchanged.
                                    if (medias.size() == 1 && PictureMimeType
                                            .isHasVideo(medias.get(0).getMimeType()) && media.size() == 2) {
                                        Media videoMeida = new Media();
                                        videoMeida.setType(2);
                                        for (Media m : media) {
                                            if (m.getType() == 0) {
                                                //图片，应该是缩略图
                                                videoMeida.setThumbnail(m.getOriginal());
                                                videoMeida.setImgwidth(m.getImgwidth());
                                                videoMeida.setImgheight(m.getImgheight());
                                            } else if (m.getType() == 2) {
                                                videoMeida.setOriginal(m.getOriginal());
                                            }
                                        }

                                        List<Media> mediaList = new ArrayList<>();
                                        mediaList.add(videoMeida);

                                        emitter.onNext(mediaList);
                                    } else {
                                        emitter.onNext(media);
                                    }

                                    // Completes after exactly one emission, so the zip below
                                    // receives a single list.
                                    emitter.onComplete();
                                }
                            });
                        }
                    })
                    .zipWith(Observable.just(requestPara), new io.reactivex.functions.BiFunction<List<Media>, PublishCommunityRequest, PublishCommunityRequest>() {
                        @Override
                        public PublishCommunityRequest apply(List<Media> media, PublishCommunityRequest communityRequest) throws Exception {
                            // zipWith pairs the one media list with the one prepared request; the
                            // request is filled in place and the same object is passed on.
                            communityRequest.setMedias(media);
                            return communityRequest;
                        }
                    })
                    .flatMap(new Function<PublishCommunityRequest, ObservableSource<PublishCommunityResponse>>() {
                        @Override
                        public ObservableSource<PublishCommunityResponse> apply(PublishCommunityRequest communityRequest) throws Exception {
                            // The final network call; its response goes to the observer built
                            // above.
                            return model.publish(communityRequest);
                        }
                    })
                    .subscribeOn(getApi())
                    .observeOn(getRemoteApi())
                    .subscribe(subscriber);

        } else {
            //没有选择图片，不上传文件
            model.publish(requestPara)
                    .subscribeOn(getApi())
                    .observeOn(getRemoteApi())
                    .subscribe(subscriber);
        }
    }
}
