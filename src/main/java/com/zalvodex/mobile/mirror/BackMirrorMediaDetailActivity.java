/*
 * Shows a pageable detail view of mirror media (photos and videos) and drives it through a
 * MirrorMediaPresenter. The launch type picks the source: EVENT media go to an
 * EventMediaDetailAdapter that pages more in at either end, while TRIP and OTHER media go to a
 * TripMediaDetailAdapter. Page changes ask the presenter for details, which it sends back through
 * showMediaDetail or showFatMedia to fill the labels. The activity also hosts share, save and
 * download dialogs, storage permission prompts, a network receiver registered only while resumed,
 * and a pending share that a VideoEditEvent arms and onResume uses.
 */
package com.zalvodex.mobile.mirror;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.view.RotateProgressDialog;
import com.zalvodex.mobile.blog.view.SuccUploadDialog;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.event.VideoEditEvent;
import com.zalvodex.mobile.imageselection.bean.Image;
import com.zalvodex.mobile.media.VideoEditActivity;
import com.zalvodex.mobile.mirror.adapter.BaseMediaDetailAdapter;
import com.zalvodex.mobile.mirror.adapter.EventMediaDetailAdapter;
import com.zalvodex.mobile.mirror.adapter.TripMediaDetailAdapter;
import com.zalvodex.mobile.mirror.entity.FatRvmMedia;
import com.zalvodex.mobile.mirror.entity.RvmMedia;
import com.zalvodex.mobile.mirror.receiver.NetworkConnectChangedReceiver;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.shared.ShareDialog;
import com.zalvodex.mobile.widget.photoview.MutipleTouchViewPager;

import java.util.ArrayList;
import java.util.List;

import app.mirror.media.MediaView;
import app.mirror.media.MirrorMediaPresenter;

import app.mvp.PresenterFactory;

import bundle.ShareBuilder;

import io.reactivex.functions.Consumer;

import model.MirrorMediaModel;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import permission.PermissionRequester;

@Route(path = "/old/BackMirrorMediaDetailActivity")
public class BackMirrorMediaDetailActivity extends BaseMvpActivity<MirrorMediaPresenter> implements MediaView {

    private ProgressBar progressBar;
    private EventMediaDetailAdapter eventAdapter;
    private TripMediaDetailAdapter tripAdapter;
    private TextView timeView, numView, locationView, timeValueView, typeValueView;
    private TextView typeView, titleView;
    private MutipleTouchViewPager mediaPager;
    private CheckBox sourceCheckBox;
    private LinearLayout indicatorLayout;
    private RelativeLayout topBarLayout, bottomLayout;
    /**
     * Toggled by each tap on a page in either adapter; updateControlsVisibility hides or shows the
     * whole overlay from it.
     */
    private boolean controlsVisible = true;
    private String vid, tripId, eventId, titleTime;
    /**
     * Current pager index; onPageSelected updates it and showMediaList may shift it before
     * selecting it.
     */
    private int position;
    /**
     * The last trip item shown by showFatMedia, read by the save button to choose the share style.
     */
    private FatRvmMedia tripMedia;
    /**
     * The last event item shown by showMediaDetail, read by the save button to choose the share
     * style.
     */
    private RvmMedia eventMedia;
    private ImageButton locationButton;

    private String startTime;
    private String endTime;
    private static final int REQ_PERMISSION_CODE = 0x0001;

    private int type;
    private RotateProgressDialog progressDialog;
    private SuccUploadDialog uploadSuccDialog;
    private NetworkConnectChangedReceiver networkReceiver;
    private IntentFilter intentFilter;
    /**
     * True between onPause and onResume, so configuration changes are not passed to the adapters
     * while in the background.
     */
    private boolean paused;
    /**
     * Shares the value 1 with REQ_PERMISSION_CODE, so both the settings screen result and the
     * runtime permission result arrive under request code 1.
     */
    private static final int REQ_GOTO_SETTING_PERMISSION = 0x0001;

    /**
     * Filled by onEventMainThread with the edited video path and then its frame path, in that
     * order, and uploaded by showShareDialog.
     */
    private ArrayList<String> sharePaths = new ArrayList<String>();
    private ArrayList<Image> shareImages = new ArrayList<Image>();
    private ShareDialog shareDialog;
    /**
     * Set by the share dialog buttons (0 blog, 1 and 2 friends, 3 video, 4 edit) and read again in
     * onResume and showShareDialog after the user comes back.
     */
    private int shareType;
    /**
     * Armed by onEventMainThread and cleared in onResume once a share prompt has been shown for
     * it.
     */
    private boolean hasPendingShare = false;

    @Override
    public boolean hasMoreMedia() {
        // The result depends only on whether the write storage permission is granted;
        // onActivityResult uses it to recheck after the settings screen.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showProgress(int percent) {
        // Updates are dropped until showProgressDialog has created the dialog at least once.
        if (progressDialog != null) {
            progressDialog.setProgress(percent);
        }
    }

    @Override
    public void showProgressDialog() {
        // The dialog is created lazily once and reused, so later calls show the same instance
        // again.
        if (progressDialog == null) {
            progressDialog = new RotateProgressDialog();
        }
        progressDialog.show(getSupportFragmentManager(), "Dialog");
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUploadSuccDialog() {
        if (uploadSuccDialog == null) {
            // Built once; later calls show the cached dialog with the same content.
            uploadSuccDialog = new SuccUploadDialog.Builder().content("下载成功").create();
        }
        uploadSuccDialog.show(getSupportFragmentManager(), "Dialog");
    }

    @Override
    public void hideUploadSuccDialog() {
        if (uploadSuccDialog != null) {
            uploadSuccDialog.dismiss();
        }
    }

    @Override
    public void initLoaderData() {
        // With no presenter nothing is loaded. EVENT loads around eventId with direction 1, TRIP
        // loads by trip id only, and OTHER by trip and event id (the trip request takes no times).
        if (presenter != null) {
            switch (MirrorMediaPresenter.MediaSource.fromCode(this.type)) {
                case EVENT:
                    presenter.requestEventPage(eventId, null, 1);
                    break;
                case TRIP:
                    presenter.requestTripMedias(tripId, null, null, vid);
                    break;
                case OTHER:
                    presenter.requestTripMedias(tripId, eventId, null, vid);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public PresenterFactory<MirrorMediaPresenter> initPresenterFactory() {
        // The presenter gets the type field as it stands when create runs, so type has to be read
        // from the intent before the presenter is built.
        return new PresenterFactory<MirrorMediaPresenter>() {
            @Override
            public MirrorMediaPresenter create() {
                return new MirrorMediaPresenter(new MirrorMediaModel(), BackMirrorMediaDetailActivity.this, type);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backmirror_tripmedia_activity);
        initActions();
        this.vid = getIntent().getStringExtra("vid");
        this.tripId = getIntent().getStringExtra("tripid");
        this.eventId = getIntent().getStringExtra("eventid");
        this.titleTime = getIntent().getStringExtra("titletime");
        this.startTime = getIntent().getStringExtra("starttime");
        this.endTime = getIntent().getStringExtra("endtime");
        this.position = getIntent().getIntExtra("position", 0);
        // With no "type" extra the screen acts as TRIP; other missing string extras stay null and
        // position defaults to 0.
        this.type = getIntent().getIntExtra("type", MirrorMediaPresenter.MediaSource.TRIP.code);

        progressBar = findViewById(R.id.progress);
        titleView = (TextView) findViewById(R.id.txt_title);
        this.timeView = findViewById(R.id.tv_tripmedia_time);
        // EVENT launches leave this label untouched here; it changes only when showTip is called.
        if (type == MirrorMediaPresenter.MediaSource.TRIP.code || type == MirrorMediaPresenter.MediaSource.OTHER.code) {
            timeView.setText(titleTime);
        }
        this.mediaPager = findViewById(R.id.vp_tripmedia_content);
        // Fade duration 0 makes scrollbars vanish at once instead of fading out.
        mediaPager.setScrollBarFadeDuration(0);
        this.typeView = findViewById(R.id.tv_tripmedia_type);
        this.numView = (TextView) findViewById(R.id.tv_tripmedia_num);
        this.locationView = (TextView) findViewById(R.id.tv_tripmedia_location_value);
        this.timeValueView = (TextView) findViewById(R.id.tv_tripmedia_time_value);
        this.typeValueView = (TextView) findViewById(R.id.tv_tripmedia_type_value);
        this.sourceCheckBox = findViewById(R.id.cb_tripmedia_source);

        locationButton = findViewById(R.id.ib_mirrorback_location);
        indicatorLayout = findViewById(R.id.ll_backmirror_indicator);
        topBarLayout = findViewById(R.id.layout_topBar);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_backmirror_bottom);
        this.sourceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out the setChecked(false) calls made in showFatMedia and
                // showMediaDetail, so only a real user tap switches the source image of the
                // current page.
                if (buttonView.isPressed()) {
                    if (eventAdapter != null) {
                        eventAdapter.showSourceImage(mediaPager.getCurrentItem(), isChecked);
                    }
                    if (tripAdapter != null) {
                        tripAdapter.showSourceImage(mediaPager.getCurrentItem(), isChecked);
                    }
                }
            }
        });
        locationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                presenter.showEventLocation(mediaPager.getCurrentItem());
            }
        });
        mediaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A play position of 0 or more means a video is active; if it belongs to these
                // adapters' tag, any swipe stops all videos and the adapters rebuild their pages
                // so no page keeps a stale player.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    if ((GSYVideoManager.instance().getPlayTag()).equals(BaseMediaDetailAdapter.TAG)) {
                        GSYVideoManager.releaseAllVideos();
                        if (eventAdapter != null) {
                            eventAdapter.notifyDataSetChanged();
                        }
                        if (tripAdapter != null) {
                            tripAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                BackMirrorMediaDetailActivity.this.position = position;
                if (eventAdapter != null) {
                    if (eventAdapter.isLastEmpty(position)) {
                        // Reaching the empty slot at the end asks for the next page with direction
                        // 1, and the empty slot at the start asks with direction 2; showMediaList
                        // then places the pager according to that direction.
                        presenter.loadEventPage(1);
                    }
                    if (eventAdapter.isFirstEmpty(position)) {
                        presenter.loadEventPage(2);
                    }
                }
                // Called for both sources, so the presenter can reply through showMediaDetail or
                // showFatMedia for the new index.
                presenter.showMediaDetail(position);

                LogUtils.debug(TAG, "onPageSelected start...");
                LogUtils.debug(TAG, "position:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The receiver is only created here; onResume registers it and onPause unregisters it, so
        // the two calls have to stay paired.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.NetworkChangeListener() {
            @Override
            public void onNetWork4G() {
                // A switch to mobile data while on this screen asks the user whether playback
                // should go on.
                showPlayingDialog();
            }
        });

        GSYVideoType.setShowType(-4);

        // The option list is set on the shared GSYVideoManager instance, so it applies to players
        // created after this point, not just to this screen.
        ArrayList<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(4, "framedrop", 30));
        GSYVideoManager.instance().setOptionModelList(list);
    }

    private void initActions() {
        // toolbar comes from the base activity; this layout uses its own title bar and back button
        // instead.
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Style 11 goes to TRIP or OTHER when the current trip item is not of media type
                // 1, otherwise 10. For example, TRIP with a type 2 item gives 11, and EVENT at
                // this point always gives 10.
                int style = (type == MirrorMediaPresenter.MediaSource.TRIP.code || type == MirrorMediaPresenter.MediaSource.OTHER.code) &&
                        tripMedia != null && tripMedia.getMediatype() != 1 ? 11 : 10;

                // EVENT overrides the style: media type 1 gives 10, any other gives 11, and with
                // no event item yet the style stays 10.
                if (type == MirrorMediaPresenter.MediaSource.EVENT.code) {
                    if (eventMedia != null) {
                        style = eventMedia.getMediatype() == 1 ? 10 : 11;
                    }
                }

                // Dialog and arguments are built on the first tap only and reused; the style and
                // eventId bundled here are the values from that first tap.
                if (shareDialog == null) {
                    SessionVehicleInfoBean info = app.storage.SessionManager.getInstance().getVehicleInfo();
                    // info is used without a null check, so a vehicle record must be in the
                    // session before the save button is tapped.
                    Bundle arguments = ShareBuilder.withStyle(style).setShareParams(SharedEnum.MIRROR.getType(), eventId, info.getVehicleid(), "", "", "removeSimulated").fillDefaults();
                    shareDialog = new ShareDialog();
                    shareDialog.setArguments(arguments);
                    shareDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View shareView) {
                            // Every share action waits for read and write storage permission; a
                            // denial shows a toast and no presenter call is made.
                            new PermissionRequester(BackMirrorMediaDetailActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        if (shareView.getId() == R.id.txt_share_blog) {
                                            // shareType is stored in the field and not just passed
                                            // on, because onResume and showShareDialog read it
                                            // after the edit screen returns.
                                            shareType = 0;
                                            presenter.onMediaItemClick(shareType, mediaPager.getCurrentItem());
                                        } else if (shareView.getId() == R.id.txt_share_save) {
                                            presenter.downloadMedia(mediaPager.getCurrentItem());
                                        } else if (shareView.getId() == R.id.txt_share_bestfriend) {
                                            shareType = 1;
                                            presenter.onMediaItemClick(shareType, mediaPager.getCurrentItem());
                                        } else if (shareView.getId() == R.id.txt_share_morefriend) {
                                            shareType = 2;
                                            presenter.onMediaItemClick(shareType, mediaPager.getCurrentItem());
                                        } else if (shareView.getId() == R.id.txt_share_edit) {
                                            shareType = 4;
                                            presenter.onMediaItemClick(shareType, mediaPager.getCurrentItem());
                                        } else if (shareView.getId() == R.id.txt_share_video) {
                                            shareType = 3;
                                            presenter.onMediaItemClick(shareType, mediaPager.getCurrentItem());
                                        }
                                    } else {
                                        ToastUtils.showToast("请开启SD卡写入权限");
                                    }
                                }
                            });

                        }
                    });
                }

                shareDialog.show(getSupportFragmentManager(), "Dialog");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSION_CODE) {
            // An empty grantResults array means the request was cancelled and is treated the same
            // as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("无SD卡写入权限,无法保存文件!");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMediaEmpty() {
        // If no rationale should be shown (first ask, or the user chose not to be asked again),
        // the user is sent to the app settings screen; otherwise the system permission dialog is
        // shown again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new LosDialogFragment.LosDialogFragmentBuilder().setMessage("无SD卡写入权限,是否开启权限?").setRightButtonText("设置权限").setListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    try {
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        localIntent.setData(packageURI);
                        // The result comes back to onActivityResult under
                        // REQ_GOTO_SETTING_PERMISSION, and the permission is checked again there.
                        startActivityForResult(localIntent, REQ_GOTO_SETTING_PERMISSION);
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void doNegativeClick() {

                }
            }).build().show(getSupportFragmentManager(), "writeDialog");
        } else {
            ActivityCompat.requestPermissions(BackMirrorMediaDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_GOTO_SETTING_PERMISSION:
                if (!hasMoreMedia()) {//没有写权限
                    ToastUtils.showToast("无SD卡写入权限,无法保存文件!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showTip(String time) {
        if (timeView != null) {
            timeView.setText(time);
        }
    }

    @Override
    public void showMediaList(List<RvmMedia> medias, int position, int direction, String evenTime, String startTime) {
        // The item counter is hidden for event lists; showMediaDetail still writes text into it.
        this.numView.setVisibility(View.GONE);
        if (medias == null || medias.size() == 0) {
            this.sourceCheckBox.setVisibility(View.GONE);
        }
        // The event adapter and its listeners are built only on the first list; later pages only
        // replace the list and reposition the pager.
        if (eventAdapter == null) {
            eventAdapter = new EventMediaDetailAdapter(this);
            eventAdapter.setOnClickListener(new BaseMediaDetailAdapter.OnClickListener() {
                @Override
                public void onClick(int pos) {
                    controlsVisible = !controlsVisible;
                    updateControlsVisibility(controlsVisible);
                }
            });
            eventAdapter.setOnShowProgressDialogListener(new BaseMediaDetailAdapter.ProgressDialogListener() {
                @Override
                public void setProgressVisible(boolean visible) {
                    progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);

                }
            });
            this.mediaPager.setAdapter(eventAdapter);
            // Only on the first load in direction 1 with an event time does the start index move
            // one step forward, e.g. an event launched at position 3 opens on index 4.
            if (direction == 1) {
                if (!TextUtils.isEmpty(evenTime)) {
                    this.position++;
                }
            }
        }
        eventAdapter.setMediaList(medias);
        // When older items are prepended (direction 2), the index comes from the presenter:
        // position minus one without event time, so 5 becomes 4, or position unchanged with it.
        if (direction == 2) {
            if (TextUtils.isEmpty(evenTime)) {// 没有事件信息
                BackMirrorMediaDetailActivity.this.position = position - 1;
            } else {// 有事件信息
                BackMirrorMediaDetailActivity.this.position = position;
            }
        }


        LogUtils.debug(TAG, "showListEventMedia start...");
        LogUtils.debug(TAG, "position:" + this.position);
        // The bounds check only guards the debug log; the index below is passed on unchanged.
        if (medias != null && this.position >= 0 && this.position < medias.size()) {
            LogUtils.debug(TAG, "position:" + medias.get(this.position).getPreviewurl());
        }
        eventAdapter.setCurrentPosition(this.position);
        // Without animation so the jump after a page load is not visible, and the presenter is
        // asked for details because this move may not raise onPageSelected.
        mediaPager.setCurrentItem(this.position, false);
        presenter.showMediaDetail(this.position);
    }

    /**
     * The header, time label, location button, bottom bar and indicator all follow one flag, so
     * they always appear or disappear together.
     */
    private void updateControlsVisibility(boolean visible) {
        topBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        timeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        locationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFatMediaList(List<FatRvmMedia> medias) {
        if (medias == null || medias.size() == 0) {
            this.sourceCheckBox.setVisibility(View.GONE);
        }
        // A new trip adapter replaces any earlier one on each call, with fresh tap and progress
        // listeners.
        tripAdapter = new TripMediaDetailAdapter(this, medias);
        tripAdapter.setOnClickListener(new BaseMediaDetailAdapter.OnClickListener() {
            @Override
            public void onClick(int pos) {
                controlsVisible = !controlsVisible;
                updateControlsVisibility(controlsVisible);
            }
        });
        tripAdapter.setOnShowProgressDialogListener(new BaseMediaDetailAdapter.ProgressDialogListener() {
            @Override
            public void setProgressVisible(boolean visible) {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        this.mediaPager.setAdapter(tripAdapter);
        // Only the first item whose event id equals the launch eventId is selected and has details
        // requested; if none matches, the pager stays on its default item and no details are
        // requested here.
        if (medias != null && medias.size() > 0) {
            // 选中与传入事件编号相同的媒体
            for (int i = 0; i < medias.size(); i++) {
                FatRvmMedia media = medias.get(i);
                if (!TextUtils.isEmpty(media.getEventid()) && media.getEventid().equals(eventId)) {
                    mediaPager.setCurrentItem(i, false);
                    presenter.showMediaDetail(i);
                    return;
                }
            }
        }
    }

    @Override
    public void showFatMedia(FatRvmMedia media, int position, int direction) {
        // Stored even when null, so the save button then uses style 10.
        this.tripMedia = media;
        if (media != null) {
            this.typeView.setText(media.getDirection());
            // Index and direction are passed to the format string, with the index moved from 0
            // based to 1 based, e.g. index 0 is shown as 1.
            this.numView.setText(String.format(getResources().getString(R.string.backmirror_num_index), position + 1, direction));
            this.typeValueView.setText(media.getCatename());
            this.locationView.setText(media.getLodesc());
            this.timeValueView.setText(media.getShoottime());
            // Each new item starts unchecked; the checkbox listener ignores this because the
            // button is not pressed.
            this.sourceCheckBox.setChecked(false);
            // Only media type 1 gets the source-image checkbox; every other type hides it.
            if (media.getMediatype() == 1) {
                this.sourceCheckBox.setVisibility(View.VISIBLE);
            } else {
                this.sourceCheckBox.setVisibility(View.GONE);
            }
            LogUtils.debug("MYTAG", "showTripMedia1Detail");
            // Uses tripAdapter, so this relies on showFatMediaList having run before.
            tripAdapter.refreshSourceImage();
        }
    }

    @Override
    public void showMediaDetail(String type, RvmMedia media, int position, int direction) {
        this.eventMedia = media;
        if (media != null) {
            this.typeView.setText(media.getDirection());
            this.numView.setText(String.format(getResources().getString(R.string.backmirror_num_index), position + 1, direction));
            // The type label goes to both the screen title and the type value field.
            this.titleView.setText(type);
            this.typeValueView.setText(type);
            this.locationView.setText(media.getLodesc());
            this.timeValueView.setText(media.getShoottime());
            this.sourceCheckBox.setChecked(false);
            if (media.getMediatype() == 1) {
                this.sourceCheckBox.setVisibility(View.VISIBLE);
            } else {
                this.sourceCheckBox.setVisibility(View.GONE);
            }

            // The indicator is shown only when the item has a media URL.
            if (TextUtils.isEmpty(media.getMediaurl())) {
                indicatorLayout.setVisibility(View.GONE);
            } else {
                indicatorLayout.setVisibility(View.VISIBLE);
            }
            LogUtils.debug("MYTAG", "showEventMedia1Detail");
            // Uses eventAdapter, so this relies on showMediaList having run before.
            eventAdapter.refreshSourceImage();
        }
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        titleView.setText(title);
    }

    /**
     * Stores the extras under the same keys onCreate reads; starttime and endtime are not set, so
     * they stay null.
     */
    public static void startForTrip(Context context, String vid, String tripId, String eventId, String titleTime) {
        Intent intent = new Intent(context, BackMirrorMediaDetailActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("tripid", tripId);
        intent.putExtra("titletime", titleTime);
        intent.putExtra("eventid", eventId);
        intent.putExtra("type", MirrorMediaPresenter.MediaSource.TRIP.code);
        context.startActivity(intent);
    }

    /**
     * @param position 事件列表中的位置.
     */
    public static void startForEvent(Context context, String vid, String eventId, int position) {
        Intent intent = new Intent(context, BackMirrorMediaDetailActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("eventid", eventId);
        intent.putExtra("position", position);
        intent.putExtra("type", MirrorMediaPresenter.MediaSource.EVENT.code);
        context.startActivity(intent);
    }

    /**
     * The only launcher that supplies start and end times; initLoaderData does not pass them to
     * the presenter.
     */
    public static void startForOther(Context context, String vid, String tripId, String eventId, String titleTime, String startTime, String endTime) {
        Intent intent = new Intent(context, BackMirrorMediaDetailActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("tripid", tripId);
        intent.putExtra("titletime", titleTime);
        intent.putExtra("eventid", eventId);
        intent.putExtra("starttime", startTime);
        intent.putExtra("endtime", endTime);
        intent.putExtra("type", MirrorMediaPresenter.MediaSource.OTHER.code);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Fullscreen players go back to portrait first; if GSYVideoManager then closes a
        // full-window player, that back press is used up and the activity stays open.
        pauseAdapters();
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is passed only to adapters with fullscreen on, and only while the activity is
        // in the foreground.
        if (eventAdapter != null && eventAdapter.isFullscreenEnabled() && !paused) {
            eventAdapter.handleConfigurationChanged(this, newConfig);
        }
        if (tripAdapter != null && tripAdapter.isFullscreenEnabled() && !paused) {
            tripAdapter.handleConfigurationChanged(this, newConfig);
        }
    }

    private void pauseAdapters() {
        if (eventAdapter != null && eventAdapter.isFullscreenEnabled()) {
            eventAdapter.backToPortrait();
        }
        if (tripAdapter != null && tripAdapter.isFullscreenEnabled()) {
            tripAdapter.backToPortrait();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        paused = true;
        // Must stay paired with the registerReceiver call in onResume; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        paused = false;
        registerReceiver(networkReceiver, intentFilter);

        // A VideoEditEvent that arrived while away is acted on here once: type 3 shows the WeChat
        // prompt, types 1 and 2 ask to share the first edited video, and any other type only
        // clears the flag.
        if (hasPendingShare && shareImages.size() > 0) {
            hasPendingShare = false;
            if (shareType == 3) { // 朋友圈
                showWechatSavedDialog();
            } else if (shareType == 2 || shareType == 1) {
                showShareDialog(shareType, shareImages.get(0).path);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All shared videos are released first, then each adapter that was created frees its own
        // player.
        GSYVideoManager.releaseAllVideos();
        if (eventAdapter != null) {
            eventAdapter.releasePlayer();
        }
        if (tripAdapter != null) {
            tripAdapter.releasePlayer();
        }
    }

    @Override
    public void showCacheMessage(final String message) {
        new LosDialogFragment.LosDialogFragmentBuilder().setMessage(
                "视频已保存到相册，是否需要编辑该视频？").setRightButtonText("是").setLeftButtonText("否").setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                // message is passed unchanged to the edit screen launched from here.
                VideoEditActivity.launch(BackMirrorMediaDetailActivity.this, message);
            }

            @Override
            public void doNegativeClick() {

            }
        }).build().show(getSupportFragmentManager(), "writeDialog");
    }

    @Override
    public void showUploadError(final String message) {
        new LosDialogFragment.LosDialogFragmentBuilder().setMessage(
                "您当前正在使用移动网络，视频会消耗更多流量，是否继续下载视频到相册？").setRightButtonText("继续下载").setLeftButtonText("先不下载").setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                // Download starts only after the user agrees to use mobile data; the refusal
                // button does nothing.
                presenter.downloadVideo(message);
            }

            @Override
            public void doNegativeClick() {

            }
        }).build().show(getSupportFragmentManager(), "writeDialog");
    }

    public void showShareDialog(int type, String message) {
        new LosDialogFragment.LosDialogFragmentBuilder().setMessage(
                "视频已成功保存到相册，是否分享？").setRightButtonText("是").setLeftButtonText("否").setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                // Uploads the collected sharePaths with the shareType field; the type and message
                // parameters are not read.
                presenter.uploadLocalImage(shareType, sharePaths);
            }

            @Override
            public void doNegativeClick() {

            }
        }).build().show(getSupportFragmentManager(), "writeDialog");
    }

    public void showPlayingDialog() {
        new LosDialogFragment.LosDialogFragmentBuilder().setMessage(
                "您当前正在使用移动网络，视频会消耗更多流量，是否继续播放视频？").setRightButtonText("继续播放").setLeftButtonText("退出播放").setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                LogUtils.debug(TAG, "cointue playing...");
                GSYVideoManager.instance();
                // Resuming playback is the only action; choosing to stop leaves the player as it
                // is.
                GSYVideoManager.onResume();
            }

            @Override
            public void doNegativeClick() {
            }
        }).build().show(getSupportFragmentManager(), "writeDialog");
    }

    /**
     * Each event replaces any earlier pending share with the new video and its frame image, and
     * the shared image list holds exactly one entry.
     */
    public void onEventMainThread(VideoEditEvent event) {
        hasPendingShare = true;
        shareImages.clear();
        sharePaths.clear();
        sharePaths.add(event.videoPath);
        sharePaths.add(event.videoFramePath);
        shareImages.add(new Image(2, event.videoPath, event.videoFramePath));
    }

    public void showWechatSavedDialog() {
        new LosDialogFragment.LosDialogFragmentBuilder().setMessage(
                "朋友圈小视频（10秒）已经保存到相册").setRightButtonText("打开微信").setLeftButtonText("取消").setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                // Creates a WeChat API instance only to open the WeChat app; nothing is sent to
                // it.
                IWXAPI api = WXAPIFactory.createWXAPI(BackMirrorMediaDetailActivity.this, "WECHAT_APP_ID_PLACEHOLDER");
                api.openWXApp();
            }

            @Override
            public void doNegativeClick() {
            }
        }).build().show(getSupportFragmentManager(), "writeDialog");
    }
}
