/*
 * Lets the user browse recommended or categorised music, preview a track and return a downloaded
 * copy of it to the calling activity. onCreate wires a category pager and two list and
 * refresh-layout pairs, then initData loads the home page with categories, recommended tracks and
 * the first page cursor. inCategoryMode decides which list receives fetched pages and which
 * refresh layout is updated. nextPageId is one shared cursor: it is saved when category mode is
 * entered and restored when it is left. Tapping a track previews it through mediaPlayer, and
 * confirm downloads it with NoHttp and finishes with its path and name.
 */
package com.zalvodex.mobile.media;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.media.adapters.MusicCategoryPagerAdapter;
import com.zalvodex.mobile.media.adapters.MusicListAdapter;
import com.zalvodex.mobile.media.entity.MusicBean;
import com.zalvodex.mobile.media.model.MusicHomePageResponse;
import com.zalvodex.mobile.media.model.MusicListResponse;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import music.MusicRepository;
import music.MusicRepositoryImpl;

import app.net.PresenterCallback;

import java.io.IOException;

public class MusicListActivity extends BaseNewActivity implements MusicListAdapter.OnItemClickListener, MusicCategoryPagerAdapter.MusicCategoryItemListener, CustomeSwipeRefreshLayout.OnPushLoadMoreListener {


    @BindView(R.id.viewpager_music_category)
    public ViewPager viewpagerMusicCategory;
    @BindView(R.id.recycler_musicList)
    public RecyclerView recyclerMusicView;
    @BindView(R.id.refresh_layout)
    public CustomeSwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout_recommend)
    public LinearLayout layoutRecommend;
    @BindView(R.id.recycler_musicCategoryList)
    public RecyclerView recyclerMusicCategoryView;
    @BindView(R.id.refresh_layout_category)
    public CustomeSwipeRefreshLayout refreshLayoutCategory;
    @BindView(R.id.layout_category)
    public FrameLayout layoutCategory;

    public MusicRepository musicService;
    public MusicCategoryPagerAdapter categoryAdapter;
    public MusicListAdapter musicAdapter;

    /**
     * Cursor for the next page of whichever list is showing; null means no further pages, see
     * resetPaging.
     */
    public String nextPageId;
    /**
     * The recommended list's cursor, parked while a category list is shown.
     */
    private String recommendNextPageId;
    public boolean inCategoryMode = false;
    public String categoryId;
    public MusicListAdapter categoryMusicAdapter;
    /**
     * Preview player, created in onCreate and released and nulled in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public MusicBean selectedMusic;
    /**
     * Created lazily on the first confirm and stopped in onDestroy if it exists.
     */
    public DownloadQueue downloadQueue;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MusicListActivity.class);
        // Request code 256; a successful download also sets result code 256.
        activity.startActivityForResult(intent, 256);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);

        ButterKnife.bind(this);
        toolbar_btn_left.setText(R.string.abandon);
        toolbar_btn_right.setText(R.string.confirm);
        toolbar_btn_left.setBackgroundResource(R.drawable.button_back_out_bg);
        toolbar_btn_left.setVisibility(View.VISIBLE);
        toolbar_btn_right.setBackgroundResource(R.drawable.button_orange_bg);
        toolbar_btn_right.setTextColor(getResources().getColor(R.color.txt_color_white));
        toolbar_btn_right.setVisibility(View.VISIBLE);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts only once prepareAsync in onMusicClick finishes preparing.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        categoryAdapter = new MusicCategoryPagerAdapter(this);
        categoryAdapter.setItemListener(this);
        viewpagerMusicCategory.setAdapter(categoryAdapter);

        musicService = new MusicRepositoryImpl();

        recyclerMusicView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        musicAdapter = new MusicListAdapter(this, recyclerMusicView);
        musicAdapter.setItemClickListener(this);
        recyclerMusicView.setAdapter(musicAdapter);
        refreshLayout.setOnPushLoadMoreListener(this);

        recyclerMusicCategoryView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryMusicAdapter = new MusicListAdapter(this, recyclerMusicCategoryView);
        categoryMusicAdapter.setItemClickListener(this);
        recyclerMusicCategoryView.setAdapter(categoryMusicAdapter);
        refreshLayoutCategory.setOnPushLoadMoreListener(this);

        // onLoading is paired with endLoading in the fetch callbacks' onFinish.
        onLoading();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Stop only when playing; reset and release free the player, and nulling it makes
            // onMusicClick skip playback afterwards.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (downloadQueue != null) {
            downloadQueue.stop();
        }
    }

    @Override
    public void initData() {
        super.initData();
        musicService.getMusicHome(new PresenterCallback<MusicHomePageResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(MusicHomePageResponse data) {

                // Errcode 0 means success; anything else shows the server message and the network
                // error state. Because inCategoryMode is still false here, an empty nextid
                // disables push-load on the recommended list.
                if (data.getNtspheader().getErrcode() == 0) {
                    //load category
                    categoryAdapter.setCategories(data.categorys);
                    //load recommended musics
                    musicAdapter.addMusics(data.musics);
                    //load page
                    if (TextUtils.isEmpty(data.nextid)) {
                        resetPaging();
                    } else {
                        MusicListActivity.this.nextPageId = data.nextid;
                    }
                } else {
                    ToastUtils.showToast(data.getNtspheader().getErrmsg());
                    onNetworkError();
                }

            }

            @Override
            public void onFinish() {
                endLoading();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Both refresh layouts share this listener; in recommend mode categoryId is null, so the
        // request carries no category.
        loadMusicList(categoryId, nextPageId);
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onBackPressed() {
        if (inCategoryMode) {
            showRecommendLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickMusicCategory(String categoryId, String categoryName) {
        // Clears the category list and re-enables push-load, which an earlier resetPaging may have
        // disabled. It switches mode before the fetch so the response goes to the category
        // adapter; a null nextId asks for the first page.
        onLoading();
        MusicListActivity.this.categoryId = categoryId;
        categoryMusicAdapter.clearMusics();
        if (refreshLayoutCategory != null) refreshLayoutCategory.setPullLoadEnable(true);
        showCategoryLayout();
        loadMusicList(categoryId, null);
    }

    public final void loadMusicList(String categoryId, String nextId) {
        musicService.fetchMusicList(categoryId, nextId, new PresenterCallback<MusicListResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(MusicListResponse response) {
                // A non-zero errcode adds nothing and keeps the cursor, but onFinish still stops
                // the refresh spinner.
                if (response.getNtspheader().getErrcode() == 0) {
                    // set next page id
                    if (!TextUtils.isEmpty(response.nextid)) {
                        MusicListActivity.this.nextPageId = response.nextid;
                    } else {
                        MusicListActivity.this.resetPaging();
                    }

                    // A null or empty track array leaves the current list unchanged.
                    if (response.musics != null && response.musics.length > 0) {
                        if (!MusicListActivity.this.inCategoryMode) {
                            musicAdapter.addMusics(response.musics);
                        } else {
                            categoryMusicAdapter.addMusics(response.musics);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // The spinner to stop is chosen by the mode at finish time, not at request time.
                if (!MusicListActivity.this.inCategoryMode) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                } else if (refreshLayoutCategory != null) {
                    refreshLayoutCategory.setRefreshing(false);
                }
                endLoading();
            }
        });
    }

    /**
     * Clears the cursor and disables push-load only on the refresh layout of the current mode.
     */
    public final void resetPaging() {
        nextPageId = null;
        if (!inCategoryMode) {
            if (refreshLayout != null)
                refreshLayout.setPullLoadEnable(false);
        } else {
            if (refreshLayoutCategory != null)
                refreshLayoutCategory.setPullLoadEnable(false);
        }
    }

    public final void showCategoryLayout() {
        // Saves the cursor only when leaving recommend mode, so opening a second category does not
        // overwrite the recommended cursor with a category one.
        if (!inCategoryMode) recommendNextPageId = nextPageId;
        inCategoryMode = true;
        layoutCategory.setVisibility(View.VISIBLE);
        layoutRecommend.setVisibility(View.GONE);
    }

    public final void showRecommendLayout() {
        // Clears the category and restores the parked cursor; the category list keeps its tracks
        // until the next category click clears them.
        inCategoryMode = false;
        categoryId = null;
        nextPageId = recommendNextPageId;
        layoutCategory.setVisibility(View.GONE);
        layoutRecommend.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.toolbar_btn_left, R.id.toolbar_btn_right})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.toolbar_btn_left) {
            finish();
        } else if (i == R.id.toolbar_btn_right) {
            if (selectedMusic != null) {
                // Disabled while the download runs; error and cancel re-enable it, while finish
                // closes the activity.
                toolbar_btn_right.setEnabled(false);
                ProgressDialogUtils.showProgressWithMessage(MusicListActivity.this, "音乐加载中....");

                // Saved under the app-specific external music directory as the track name plus
                // ".mp3".
                DownloadRequest request = new DownloadRequest(selectedMusic.musicurl, RequestMethod.GET, getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath(), selectedMusic.name + ".mp3", false, true);
                if (downloadQueue == null) downloadQueue = NoHttp.newDownloadQueue();
                // The request uses what 0; the callbacks ignore what.
                downloadQueue.add(0, request, new DownloadListener() {
                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtils.showToast("音乐加载失败.....");
                        toolbar_btn_right.setEnabled(true);
                    }

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {

                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        ProgressDialogUtils.dismissProgress();

                        Intent data = new Intent();
                        data.putExtra("select_music_result_path", filePath);
                        data.putExtra("select_music_result_name", selectedMusic.name);
                        MusicListActivity.this.setResult(256, data);
                        MusicListActivity.this.finish();
                    }

                    @Override
                    public void onCancel(int what) {
                        ProgressDialogUtils.dismissProgress();
                        toolbar_btn_right.setEnabled(true);
                    }
                });
            } else {
                ToastUtils.showToast("请选择音乐");
            }
        }
    }

    @Override
    public void onMusicClick(MusicBean musicBean) {

        // Selection is kept even without a URL, so confirm still tries to download it.
        selectedMusic = musicBean;

        if (mediaPlayer != null) {
            // Reset returns the player to the idle state that setDataSource requires. A failed
            // setDataSource is printed, and that track is not previewed.
            mediaPlayer.stop();
            mediaPlayer.reset();
            if (musicBean != null && !TextUtils.isEmpty(musicBean.musicurl)) {
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(this, Uri.parse(musicBean.musicurl));
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
