/*
 * Loads two kinds of media lists and carries out per-item actions on them: sharing, posting,
 * editing, saving and showing a map location. mediaSource is set in the constructor, and every
 * position-based method switches on it: TRIP and OTHER read tripMedias, EVENT reads eventMedias.
 * Event media arrive in cursor-driven pages that are merged into one list, with empty placeholder
 * items at either end while more pages exist. Videos are looked up as a local file named from the
 * URL and downloaded when absent. A local image upload chains uploadLocalImage, then uploadMedia,
 * then shareMedia, and passes the thumbnail and size through fields.
 */
package app.mirror.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.api.response.RvmEventDetailListResponse;
import com.zalvodex.mobile.api.response.RvmTripMediasResponse;
import com.zalvodex.mobile.blog.BlogAddActivity;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.media.VideoEditActivity;
import com.zalvodex.mobile.mirror.BackMirrorVehicleLocationActivity;
import com.zalvodex.mobile.mirror.entity.FatRvmMedia;
import com.zalvodex.mobile.mirror.entity.RvmEvent;
import com.zalvodex.mobile.mirror.entity.RvmMedia;
import com.zalvodex.mobile.utils.FileUtil;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.MediaUtil;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.http.FileUploadCall;
import app.http.OkHttpManager;
import app.mvp.BasePresenter;
import app.net.PresenterCallback;
import bundle.ShareHelper;
import model.MirrorMediaModel;
import app.storage.SessionManager;
import video.media.VideoEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cyvolin.base.utils.ImageUtils;
import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

/**
 * Lists, cursors and upload results live in public mutable fields shared across calls. Most
 * asynchronous callbacks check mRootView for null before touching the view.
 */
public class MirrorMediaPresenter extends BasePresenter<MirrorMediaModel, MediaView> {
    public static final String TAG = "b";

    /**
     * Written by uploadLocalImage's success callback and read later by uploadMedia, so they keep
     * the values from the most recent local image upload.
     */
    public int imageWidth;
    public int imageHeight;
    public String thumbnail;
    public MediaSource mediaSource;
    /**
     * Starts empty rather than null. It can hold placeholder items built with RvmMedia(true) at
     * index 0 and at the end, and view positions count those placeholders.
     */
    public List<RvmMedia> eventMedias = new ArrayList<>();
    /**
     * Stays null until requestTripMedias gets a non-empty response.
     */
    public List<FatRvmMedia> tripMedias;
    /**
     * Paging cursors for the event list; an empty or null value means no page in that direction
     * and no placeholder at that end.
     */
    public String nextId;
    public String previousId;
    /**
     * True until the first event request reaches onFinish; it selects the car loading indicator
     * over the plain one.
     */
    public boolean carLoading = true;
    /**
     * Created lazily in onMediaItemClick; handleMediaAction and shareMedia use it without creating
     * it, so an item click must come first.
     */
    public ShareHelper mediaHelper;
    /**
     * Remembered by requestEventPage so loadEventPage can fetch further pages of the same event.
     */
    public String eventId;

    public static enum MediaSource {
        TRIP(0),
        EVENT(1),
        OTHER(2);

        public int code;

        MediaSource(int code) {
            this.code = code;
        }

        /**
         * Any code other than 0 or 1 maps to OTHER, so for example 5 and -1 both give OTHER.
         */
        public static MediaSource fromCode(int code) {
            if (code == TRIP.code) {
                return TRIP;
            } else if (code == EVENT.code) {
                return EVENT;
            } else {
                return OTHER;
            }
        }
    }

    public MirrorMediaPresenter(MirrorMediaModel model, MediaView rootView, int source) {
        super(model, rootView);
        // The int source is converted once here; all later branching uses the enum.
        this.mediaSource = MediaSource.fromCode(source);
    }

    /**
     * Looks up the item at position in the list for the current source and passes its type and
     * URLs on. Position must be a valid index. The EVENT branch returns silently on an empty list
     * or a null entry.
     */
    public void onMediaItemClick(int action, int position) {
        if (mediaHelper == null)
            mediaHelper = new ShareHelper(mRootView.getContext());
        switch (mediaSource) {
            case OTHER:
            case TRIP: {
                final FatRvmMedia media = tripMedias.get(position);
                if (media != null)
                    handleMediaAction(action, media.getMediatype(), media.getMediaurl(), media.getPreviewurl());
                break;
            }
            case EVENT: {
                if (eventMedias == null || eventMedias.size() <= 0 || eventMedias.get(position) == null)
                    return;
                final RvmMedia media = eventMedias.get(position);
                handleMediaAction(action, media.getMediatype(), media.getMediaurl(), media.getPreviewurl());
                break;
            }
        }
    }

    // 根据操作类型分享、发布或编辑媒体文件
    private void handleMediaAction(int action, int mediaType, String mediaUrl, String previewUrl) {
        if (mediaType == 1) {
            //图片事件
            if (action == 1) {
                mediaHelper.shareImageToWeChat(mediaUrl, false);
            } else if (action == 2) {
                mediaHelper.shareImageToWeChat(mediaUrl, true);
            } else if (action == 0) {
                BlogAddActivity.startBlogAddActivity(mRootView.getContext(), mediaUrl);
            }
        } else {
            //视频事件，先下载再进行下一步多功能工具选择
            //判断缓存目录中是否包含本文件
            String filename = mediaUrl.replaceAll(".+\\/(.+\\.mp4).*", "$1");
            // Videos go to the cache folder by default. Only action 4 targets the export folder,
            // so the file stays as a user download.
            String filePath = VideoEditor.getInstance(mRootView.getContext()).getCacheDirPath();

            if (action == 4) {
                //下载到本地
                filePath = VideoEditor.getInstance(mRootView.getContext()).getExportDirPath();
            }

            String fullPath = filePath + "/" + filename;
            final File file = new File(fullPath);
            // An existing file is reused without a new download, and the same action table is
            // applied at once to its path.
            if (file.exists()) {
                if (action == 4) {
                    mRootView.showCacheMessage(fullPath);
                } else if (action == 0) {
                    BlogAddActivity.startBlogAddActivity(mRootView.getContext(), fullPath);
                } else if (action == 3) {
                    VideoEditActivity.launchWithCutLimit(mRootView.getContext(), fullPath);
                } else {
                    VideoEditActivity.launch(mRootView.getContext(), fullPath);
                }
            } else {

                // Downloads mediaUrl into file; the callbacks drive the progress dialog and the
                // same action table runs only after success.
                OkHttpManager.getInstance().uploadFile(mediaUrl, file, new FileUploadCall.UploadCallback() {
                    @Override
                    public void onDownloading(int progress) {
                        if (mRootView != null)
                            mRootView.showProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed(final Exception e) {
                        if (mRootView != null)
                            mRootView.hideProgressDialog();

                        // Removes the partial file so a later call does not find it through
                        // exists() and treat it as complete.
                        file.delete();
                        ToastUtils.showToast("下载失败");
                    }

                    @Override
                    public void onDownloadStart() {
                        if (mRootView != null)
                            mRootView.showProgressDialog();
                    }

                    @Override
                    public void onDownloadSuccess() {
                        if (mRootView != null) {
                            mRootView.hideProgressDialog();
                            mRootView.showUploadSuccDialog();
                            // Handler() binds to the calling thread's Looper, so this callback
                            // must arrive on a thread that has one. After 2000 ms the success
                            // dialog is hidden and the chosen action runs on the downloaded file.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRootView.hideUploadSuccDialog();
                                    if (action == 4) {
                                        //下载到本地
                                        mRootView.showCacheMessage(file.getAbsolutePath());
                                    } else if (action == 0) {
                                        BlogAddActivity.startBlogAddActivity(mRootView.getContext(), file.getAbsolutePath());
                                    } else if (action == 3) {
                                        VideoEditActivity.launchWithCutLimit(mRootView.getContext(), file.getAbsolutePath());
                                    } else {
                                        VideoEditActivity.launch(mRootView.getContext(), file.getAbsolutePath());
                                    }
                                }
                            }, 2000);
                        }


                        // Asks the media scanner to index the new file so gallery apps can see it.
                        // This happens for cache downloads as well as exports.
                        if (mRootView != null && file != null) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            mRootView.getContext().sendBroadcast(intent);
                        }

                        String filePath = file.getAbsolutePath();
                        LogUtils.log(TAG, "save file path:" + filePath);
                    }
                });
            }
        }
    }

    /**
     * TRIP and OTHER return when the list or the entry is null. EVENT shows the event's create
     * time and category name for an in-range position, using empty strings when getRvmEvent
     * returns null.
     */
    public void showMediaDetail(int position) {
        switch (mediaSource) {
            case TRIP:
            case OTHER: {
                if (tripMedias == null || tripMedias.get(position) == null) return;
                final FatRvmMedia media = tripMedias.get(position);
                mRootView.showFatMedia(media, position, tripMedias.size());
                break;
            }
            case EVENT: {
                if (eventMedias.size() > 0 && position < eventMedias.size()) {
                    RvmEvent e = eventMedias.get(position).getRvmEvent();
                    mRootView.showTip(e != null ? e.getCreatetime() : "");
                    mRootView.showMediaDetail(e != null ? e.getCatename() : "", eventMedias.get(position), position, eventMedias.size());
                }
                break;
            }
        }
    }

    /**
     * Vehicle id comes from the session and stays null when there is no vehicle info. Actions 1
     * and 2 share the URL with the flag false or true, 0 posts it, and other values do nothing.
     */
    public void shareMedia(int action, String mediaUrl) {
        //分享
        SessionVehicleInfoBean sessionVehicleInfoBean = SessionManager.getInstance().getVehicleInfo();
        String vehicleId = null;
        if (sessionVehicleInfoBean != null)
            vehicleId = sessionVehicleInfoBean.getVehicleid();
        if (action == 1) {
            mediaHelper.shareTripToWeChat(false, SharedEnum.MIRROR.getType(), null, vehicleId, mediaUrl, null);
        } else if (action == 2) {
            mediaHelper.shareTripToWeChat(true, SharedEnum.MIRROR.getType(), null, vehicleId, mediaUrl, null);
        } else if (action == 0) {
            BlogAddActivity.startBlogAddActivity(mRootView.getContext(), mediaUrl);
        }
    }

    /**
     * TRIP items use their own id, category, shoot time, place text and coordinates. EVENT items
     * use those of the attached event, with its create time.
     */
    public void showEventLocation(int position) {
        switch (mediaSource) {
            case TRIP:
            case OTHER: {
                final FatRvmMedia rvmMedia = tripMedias.get(position);
                if (tripMedias == null || rvmMedia == null)
                    return;
                MobclickAgent.onEvent(mRootView.getContext(), "607eventposition");
                BackMirrorVehicleLocationActivity.launch(mRootView.getContext(), rvmMedia.getEventid(),
                        rvmMedia.getCateid(), rvmMedia.getCatename(), rvmMedia.getShoottime(), rvmMedia.getLodesc(),
                        new LatLng(rvmMedia.getLat(), rvmMedia.getLng()));
                break;
            }
            case EVENT: {
                // Here the analytics event is logged before the emptiness check, so it counts even
                // when no screen opens. In the TRIP branch it is logged only after the lookup
                // succeeds.
                MobclickAgent.onEvent(mRootView.getContext(), "607eventposition");
                if (eventMedias == null || eventMedias.size() <= 0)
                    return;
                // Any exception from the lookup or the launch is caught and ignored, so an
                // out-of-range position leaves the screen unchanged.
                try {
                    final RvmMedia media = eventMedias.get(position);
                    final RvmEvent rvmEvent = media.getRvmEvent();
                    if (rvmEvent != null) {
                        BackMirrorVehicleLocationActivity.launch(mRootView.getContext(), rvmEvent.getEventid(),
                                rvmEvent.getCateid(), rvmEvent.getCatename(), rvmEvent.getCreatetime(), rvmEvent.getLodesc(),
                                new LatLng(rvmEvent.getLat(), rvmEvent.getLng()));
                    }
                } catch (Exception e) {

                }
                break;
            }
        }
    }

    /**
     * Uploads the file at result under category 8 with the "zjid=..." string built by
     * uploadLocalImage. It relies on thumbnail, imageWidth and imageHeight having been set by that
     * caller's first upload.
     */
    public void uploadMedia(final int action, String result, final String zjid) {
        new ImageUploader(mRootView.getContext()).uploadFile(mRootView.getContext(), 8, result, zjid, false, new ImageUploader.UploadHandler() {
            @Override
            public void onSuccess2(String url) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setType(2);
                mediaBean.setBlogtype(1);
                mediaBean.setOriginal(url);
                mediaBean.setThumbnail(thumbnail);
                mediaBean.setImgwidth(imageWidth + "");
                mediaBean.setImgheight(imageHeight + "");

                if (mRootView != null) {
                    mRootView.hideProgressDialog();
                    mRootView.showUploadSuccDialog();
                    // After 2000 ms the success dialog closes and shareMedia sends the uploaded
                    // URL with the same action code.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRootView.hideUploadSuccDialog();
                            shareMedia(action, url);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure2() {
                if (mRootView != null)
                    mRootView.hideProgressDialog();
            }

            @Override
            public void onProgress2(int progress, int total) {
                // The multiplication is done in long so large byte counts do not overflow int. For
                // example, 30,000,000 of 60,000,000 gives 3,000,000,000 / 60,000,000 = 50.
                if (mRootView != null)
                    mRootView.showProgress((int) (progress * 100L / total));
            }
        });
    }

    /**
     * Expects filenameList[0] to be the media to share and filenameList[1] the local image
     * uploaded first. With no session or an empty zjid, it shows a toast and returns before any
     * upload. If MediaUtil.isValid rejects the first entry, nothing happens and no dialog opens.
     */
    public void uploadLocalImage(final int action, List<String> filenameList) {
        SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSessionInfo();
        if (sessionInfoBean == null || TextUtils.isEmpty(sessionInfoBean.getZjid())) {
            ToastUtils.showToast("用户信息同步错误");
            return;
        }
        final String zjid = "zjid=" + sessionInfoBean.getZjid();

        final String result = filenameList.get(0);
        if (MediaUtil.isValid(result)) {
            // The progress dialog opened here stays up across both uploads; uploadMedia's
            // callbacks or this failure callback close it.
            mRootView.showProgressDialog();
            final String localPath = filenameList.get(1);
            new ImageUploader(mRootView.getContext())
                    .uploadImageFile(8, localPath, zjid, false, new ImageUploader.UploadHandler() {
                        @Override
                        public void onSuccess2(String url) {
                            //获取本地图片的分辨率
                            BitmapFactory.Options newOpts = new BitmapFactory.Options();
                            //开始读入图片，此时把options.inJustDecodeBounds 设回true了
                            newOpts.inJustDecodeBounds = true;
                            // With inJustDecodeBounds set, decodeFile allocates no pixels and only
                            // fills outWidth and outHeight with the image size.
                            BitmapFactory.decodeFile(localPath, newOpts);

                            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;//降低图片从ARGB888到RGB565

                            // The uploaded image URL becomes the thumbnail, and its measured size
                            // is kept for uploadMedia, which then starts the second upload.
                            thumbnail = url;
                            imageWidth = newOpts.outWidth;
                            imageHeight = newOpts.outHeight;

                            uploadMedia(action, result, zjid);
                        }

                        @Override
                        public void onFailure2() {
                            if (mRootView != null)
                                mRootView.hideProgressDialog();
                            ToastUtils.showToast("上传失败");
                        }
                    });
        }
    }

    // 存在上一页/下一页时，在列表两端加入占位项
    private void addPlaceholders(String previousId, String nextId) {
        if (!TextUtils.isEmpty(previousId))
            eventMedias.add(0, new RvmMedia(true));

        if (!TextUtils.isEmpty(nextId))
            eventMedias.add(new RvmMedia(true));
    }

    /**
     * Images (type 1) are saved from the source URL when isShowSourceImg is true and from the view
     * URL otherwise. Any other type is saved as a video from the media URL.
     */
    public void downloadMedia(int position) {
        switch (mediaSource) {
            case TRIP:
            case OTHER: {
                final FatRvmMedia media = tripMedias.get(position);
                if (media == null)
                    return;
                MobclickAgent.onEvent(mRootView.getContext(), "607downloadphoto");
                if (media.getMediatype() == 1) {
                    saveMedia(0, media.isShowSourceImg() ? media.getMediaurl() : media.getViewurl());
                } else {
                    saveMedia(1, media.getMediaurl());
                }

                break;
            }
            case EVENT: {
                if (eventMedias == null || eventMedias.size() <= 0 || eventMedias.get(position) == null)
                    return;
                final RvmMedia media = eventMedias.get(position);
                MobclickAgent.onEvent(mRootView.getContext(), "607downloadphoto");
                if (media.getMediatype() == 1) {
                    saveMedia(0, media.isShowSourceImg() ? media.getMediaurl() : media.getViewurl());
                } else {
                    saveMedia(1, media.getMediaurl());
                }
                break;
            }
        }
    }

    private void saveImageToAlbum(String url) {
        ImageUtils.saveImageFromUrl(url);
    }

    /**
     * Saves into the export folder, creating it if needed, and names the file with the same .mp4
     * pattern as handleMediaAction. If the file already exists, nothing happens and no message is
     * shown.
     */
    public void downloadVideo(String mediaUrl) {
        String filePath = VideoEditor.getInstance(mRootView.getContext()).getExportDirPath() + "/";
        String filename = mediaUrl.replaceAll(".+\\/(.+\\.mp4).*", "$1");
        String fullPath = filePath + filename;
        final File file = new File(fullPath);

        if (!file.exists()) {
            if (!(new File(filePath).exists()))
                FileUtil.createDir(filePath);

            LogUtils.log(TAG, "down file path:" + mediaUrl);
            mModel.downloadFile(mediaUrl, file, new FileUploadCall.UploadCallback() {
                @Override
                public void onDownloading(int i) {
                    if (mRootView != null)
                        mRootView.showProgress(i);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    if (mRootView != null)
                        mRootView.hideProgressDialog();
                    // Removes the partial file so the exists() check does not skip a later retry.
                    file.delete();
                    ToastUtils.showToast("下载失败");
                }

                @Override
                public void onDownloadStart() {
                    if (mRootView != null)
                        mRootView.showProgressDialog();
                }

                @Override
                public void onDownloadSuccess() {
                    if (mRootView != null) {
                        mRootView.hideProgressDialog();
                        mRootView.showUploadSuccDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRootView.hideUploadSuccDialog();
                            }
                        }, 2000);
                    }

                    // Announces the saved video to the media scanner so it shows in the gallery.
                    if (mRootView != null && file != null) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                        mRootView.getContext().sendBroadcast(intent);
                    }
                    String filePath = file.getAbsolutePath();
                    LogUtils.log(TAG, "save file path:" + filePath);
                }
            });
        }
    }

    /**
     * Checks run in order: network, empty url, mounted external storage, then the view check; the
     * first one that fails returns. Type 0 saves an image directly. Any other type needs Wi-Fi,
     * and without it the view gets showUploadError with the url.
     */
    private void saveMedia(int type, String url) {
        if (!NetworkUtils.checkNetwork())
            return;
        if (TextUtils.isEmpty(url)) {
            LogUtils.i("文件路径为空，无法保存");
            return;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast("SD卡不可用,无法保存图片!");
            return;
        }

        // Only evaluated on API 23 (Android 6.0) and above; older versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mRootView.hasMoreMedia()) {
            //没有足够权限
            mRootView.onMediaEmpty();
            return;
        }

        if (type == 0) {
            saveImageToAlbum(url);
        } else {
            if (!NetworkUtils.isWifiConnected(mRootView.getContext())) {
                mRootView.showUploadError(url);
                return;
            }
            downloadVideo(url);
        }
    }

    public void loadEventPage(int load) {
        // A load of 1 pages forward with nextId; any other value pages backward with previousId.
        String curCursor = load == 1 ? nextId : previousId;
        requestEventPage(eventId, curCursor, load);
    }

    /**
     * Stores eventId for later paging. For a load other than 1 the cursor argument is not used.
     * The start and finish callbacks pick the indicator from carLoading.
     */
    public void requestEventPage(String eventId, String cursor, final int load) {
        this.eventId = eventId;
        // nextId takes the passed cursor only for a forward load. A backward load requests
        // with previousId instead.
        if (load == 1)
            this.nextId = cursor;
        String toLoadCursor = load == 1 ? cursor : previousId;
        mModel.getEventDetailList(eventId, toLoadCursor, load, new PresenterCallback<RvmEventDetailListResponse>() {
            @Override
            public void onStart() {
                if (mRootView != null) {
                    if (carLoading)
                        mRootView.showCarLoading();
                    else
                        mRootView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    if (carLoading) {
                        // Cleared only here, so every request after the first one to finish uses
                        // the plain loading indicator.
                        carLoading = false;
                        mRootView.hideCarLoading();
                    } else {
                        mRootView.hideLoading();
                    }
                }

            }

            @Override
            public void onSucceed(RvmEventDetailListResponse response) {
                if (mRootView == null)
                    return;
                // The first page sets both cursors. Later pages update only the cursor in the
                // direction loaded. For example, with previousId "A", a forward response of next
                // "C" and previous "X" leaves previousId as "A" and sets nextId to "C".
                if (eventMedias.size() == 0) {
                    MirrorMediaPresenter.this.nextId = response.getNextid();
                    MirrorMediaPresenter.this.previousId = response.getPreviousid();
                } else if (load == 1) {
                    MirrorMediaPresenter.this.nextId = response.getNextid();
                } else {
                    MirrorMediaPresenter.this.previousId = response.getPreviousid();
                }
                List<RvmEvent> rvmEvents = response.getEvents();
                // With null or empty events the list and view stay unchanged, though the cursors
                // above have already been updated.
                if (rvmEvents != null && rvmEvents.size() > 0) {
                    List<RvmMedia> mediaList = new ArrayList<>();
                    // Flattens events into one media list and links each item back to its event.
                    // An event with no media still gets one image-typed item, built with false
                    // unlike placeholders, carrying its place text and coordinates so it keeps a
                    // position and can show a location.
                    for (RvmEvent event : rvmEvents) {
                        List<RvmMedia> medias = event.getMedias();
                        if (medias != null && medias.size() > 0) {
                            for (RvmMedia media : medias) {
                                media.setRvmEvent(event);
                                mediaList.add(media);
                            }
                        } else {
                            //针对那种没有图片和视频的事件数据
                            RvmMedia media = new RvmMedia(false);
                            media.setMediatype(1);
                            media.setLodesc(event.getLodesc());
                            media.setLat(event.getLat());
                            media.setLng(event.getLng());
                            media.setRvmEvent(event);
                            mediaList.add(media);
                        }
                    }
                    // Strips the old end placeholders before merging. For example, [ph, m1, m2,
                    // ph] loses index 0, then i is computed on the shorter list as 2, giving [m1,
                    // m2].
                    if (eventMedias.size() > 0) {
                        if (eventMedias.get(0).isEmpty()) {
                            eventMedias.remove(0);
                        }
                    }

                    int i = eventMedias.size() - 1;
                    if (eventMedias.size() > 0) {
                        if (eventMedias.get(i).isEmpty()) {
                            eventMedias.remove(i);
                        }
                    }

                    //向不同的位置填充字段，需要特殊处理
                    if (load == 1) {
                        eventMedias.addAll(mediaList);
                        addPlaceholders(previousId, nextId);
                    } else {
                        eventMedias.addAll(0, mediaList);
                        addPlaceholders(previousId, nextId);
                    }
                    mRootView.showMediaList(eventMedias, mediaList.size(), load, previousId, nextId);
                }
            }

            @Override
            public void onFailed(int what, ResponseNtspHeader response) {
                // A negative what is handled locally: the view shows a network error and the plain
                // loader is hidden. Other codes fall through to PresenterCallback's default
                // handling.
                if (what < 0) {
                    if (mRootView != null) {
                        mRootView.networkError();
                        mRootView.hideLoading();
                    }
                } else {
                    super.onFailed(what, response);
                }
            }
        });
    }

    /**
     * Replaces tripMedias and refreshes the view only on a non-empty response; an empty one keeps
     * the previous list.
     */
    public void requestTripMedias(String tripId, String eventId, String cateId, String carId) {
        mModel.getTripMedias(tripId, eventId, cateId, carId, new PresenterCallback<RvmTripMediasResponse>() {
            @Override
            public void onStart() {
                if (mRootView != null)
                    mRootView.showCarLoading();
            }

            @Override
            public void onFinish() {
                if (mRootView != null)
                    mRootView.hideCarLoading();
            }

            @Override
            public void onSucceed(RvmTripMediasResponse response) {
                if (response != null && response.getMedias() != null && response.getMedias().size() > 0) {
                    MirrorMediaPresenter.this.tripMedias = response.getMedias();
                    if (mRootView != null)
                        mRootView.showFatMediaList(tripMedias);
                }
            }

            @Override
            public void onFailed(int what, ResponseNtspHeader response) {
                // A negative what only reports a network error to the view; other codes use the
                // default handling.
                if (what < 0) {
                    if (mRootView != null)
                        mRootView.networkError();
                } else {
                    super.onFailed(what, response);
                }
            }
        });
    }
}
