/*
 * A post-composition screen where the user writes text, picks images or one video, and optionally
 * picks a place. The publish button then hands the title, coordinate and media paths to the
 * presenter. Media live in two parallel lists: mMediaPath holds the paths sent on publish, and
 * mMedias holds the Image items the adapter displays. Most updates either rebuild mMedias from
 * mMediaPath or clear both lists together. Media arrive from the launch intent, from selector
 * results in onActivityResult, and from VideoEditEvent, which replaces everything with a video
 * path plus its frame path. The presenter drives the progress and success dialogs and calls
 * finishActivity when done.
 */
package com.zalvodex.mobile.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.adapter.BlogAddAdapter;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.fragment.MediaBottomSheetDialogFragment;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.BlogAddPresenter;
import com.zalvodex.mobile.blog.presenter.contract.BlogAddContract;
import com.zalvodex.mobile.blog.view.RotateProgressDialog;
import com.zalvodex.mobile.blog.view.SuccUploadDialog;
import com.zalvodex.mobile.event.VideoEditEvent;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.imageselection.bean.Image;
import com.zalvodex.mobile.media.VideoEditActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.DividerGridItemDecoration;
import com.zalvodex.mobile.utils.MediaUtil;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairImgExplorer;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import app.mvp.PresenterFactory;

import io.reactivex.disposables.Disposable;

public class BlogAddActivity extends BaseMvpActivity<BlogAddPresenter> implements BlogAddContract.View {

    public static final String TAG = BlogAddActivity.class.getSimpleName();
    public static final int REQUEST_LOCATION_CODE = 8;

    private TextView mTxtLocation;
    private EditText mTxtContent;
    private RelativeLayout mLayoutPosition;
    private RecyclerView mRecViewImg;

    private RotateProgressDialog mProgressDialog;
    private SuccUploadDialog mSuccUploadDialog;
    /**
     * Paths passed to the presenter on publish. After a video edit it holds the video path
     * followed by its frame path.
     */
    public ArrayList<String> mMediaPath = new ArrayList<String>();
    /**
     * Display items for the adapter. For images they are index-aligned with mMediaPath, so
     * deleting by position removes the same item from both lists.
     */
    public ArrayList<Image> mMedias = new ArrayList<Image>();

    /**
     * Place chosen in the location picker, or null when there is none. It decides whether a
     * coordinate is sent and whether back press asks for confirmation.
     */
    private PoiItem mSelectPoiItem;

    private BlogAddAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_add);
        toolbar_btn_right.setText("发表");
        toolbar_btn_right.setVisibility(View.VISIBLE);
        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing needs at least one media path. Text and location may be empty.
                if (mMediaPath.size() == 0) {
                    ToastUtils.showToast("请选择图片或视频");
                    return;
                }

                String title = mTxtContent.getText().toString();
                Coordinate coordinate = null;
                if (mSelectPoiItem != null) {
                    coordinate = new Coordinate();
                    String cityname = mSelectPoiItem.getCityName();
                    String countryname = mSelectPoiItem.getAdName();
                    // The name is the city followed by the POI title, and an empty city adds
                    // nothing. For example, city "A" with title "B" gives "AB".
                    StringBuilder nameBuilder = new StringBuilder();
                    if (TextUtils.isEmpty(cityname)) {
                        nameBuilder.append("");
                    } else {
                        nameBuilder.append(cityname);
                    }
                    coordinate.setName(nameBuilder.append(mSelectPoiItem.getTitle()).toString());
                    // The address joins city, ad name and snippet with no separators, skipping
                    // each one that is empty.
                    StringBuilder addressBuilder = new StringBuilder();
                    if (TextUtils.isEmpty(cityname)) {
                        addressBuilder.append("");
                    } else {
                        addressBuilder.append(cityname);
                    }
                    if (TextUtils.isEmpty(countryname)) {
                        addressBuilder.append("");
                    } else {
                        addressBuilder.append(countryname);
                    }
                    coordinate.setAddress(addressBuilder.append(TextUtils.isEmpty(mSelectPoiItem.getSnippet()) ? "" : mSelectPoiItem.getSnippet()).toString());
                    //添加经纬度
                    LatLonPoint latLonPoint = mSelectPoiItem.getLatLonPoint();
                    if (latLonPoint != null) {
                        // Latitude and longitude are sent as decimal strings. They stay unset when
                        // the POI has no point.
                        coordinate.setLat(latLonPoint.getLatitude() + "");
                        coordinate.setLon(latLonPoint.getLongitude() + "");
                    }
                }
                presenter.addBlog(title, coordinate, mMediaPath);
            }
        });
        mTxtLocation = findViewById(R.id.txt_location);
        mTxtContent = findViewById(R.id.txt_content);
        mLayoutPosition = findViewById(R.id.layout_position);

        mRecViewImg = findViewById(R.id.recview_media);
        mRecViewImg.setLayoutManager(new GridLayoutManager(this, 3));
        mRecViewImg.addItemDecoration(new DividerGridItemDecoration(getResources().getDrawable(R.drawable.blog_shape_divider10)));
        mAdapter = new BlogAddAdapter(this);

        mAdapter.setOnClickListener(new BlogAddAdapter.OnClickListener() {
            @Override
            public void onAddBtnClickListener() {
                MediaBottomSheetDialogFragment fragment = MediaBottomSheetDialogFragment.newInstance();
                fragment.setOnClickLisener(new MediaBottomSheetDialogFragment.OnClickLisener() {
                    @Override
                    public void onPhotoMirrorClick() {
                        // Both menu entries open the selector with the current path list passed
                        // in.
                        ImageSelectorActivity.startImageSelectorForResult_Multi(BlogAddActivity.this, 9, mMediaPath, true);
                    }

                    @Override
                    public void onPhototAlbumClick() {
                        ImageSelectorActivity.startImageVideoSelectorForResult(BlogAddActivity.this, 9, mMediaPath);
                    }
                });
                fragment.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onImgClicklistener(int position, String currentSrc) {
                // The previewer receives the full path list and the tapped position.
                VehicleAffairImgExplorer.launch(BlogAddActivity.this, 0, position, mMediaPath);
            }

            @Override
            public void onImgDeleteClicklistener(int position) {
                mMediaPath.remove(position);
                mMedias.remove(position);
            }

            @Override
            public void onVideoClicklistener(View imageView, Image media) {
                VideoPlayActivity.startVideoPlayActivity(BlogAddActivity.this, media.thumb, media.path, media.width, media.height);
            }

            @Override
            public void onVideoDeleteClicklistener(int position) {
                // Deleting the video clears both lists, because the video and its frame path are
                // the only entries.
                mMediaPath.clear();
                mMedias.clear();
            }
        });
        mRecViewImg.setAdapter(mAdapter);

        mLayoutPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is passed along, and the choice comes back under
                // REQUEST_LOCATION_CODE.
                LocationSelectActivity.startActivityForResult(BlogAddActivity.this, REQUEST_LOCATION_CODE, mSelectPoiItem);
            }
        });
        Intent intent = getIntent();
        String mediaUrl = intent.getStringExtra("mediaurl");
        // A single media URL takes priority over selector extras. An image is added to both lists
        // and displayed. A non-image path goes into mMediaPath only and opens the video editor, so
        // mMedias stays empty and nothing is drawn yet.
        if (!TextUtils.isEmpty(mediaUrl)) {
            mMediaPath.add(mediaUrl);
            if (MediaUtil.isImage(mediaUrl)) {
                mMedias.add(new Image(mediaUrl, 1));
            } else {
                VideoEditActivity.launch(this, mediaUrl);
            }
            if (mMedias.size() > 0) {
                mAdapter.showImg(mMedias);
            }
        } else {

            // Without a URL, the intent may carry selector results, which are merged the same way
            // as a selector result.
            ArrayList<String> selectedList = intent
                    .getStringArrayListExtra("select_image_result");
            ArrayList<Image> superSelectedList = intent.getParcelableArrayListExtra("select_image_super_result");
            showMedias(superSelectedList, selectedList);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while reading extras or updating views is printed rather than propagated.
        try {
            switch (requestCode) {
                case REQUEST_LOCATION_CODE:
                    if (data != null) {
                        // A returned poi replaces the selection and its title is shown. A nopoi
                        // flag clears the selection and restores the placeholder text. With
                        // neither, the selection is kept.
                        if (data.getParcelableExtra("poi") != null) {
                            mSelectPoiItem = data.getParcelableExtra("poi");
                            mTxtLocation.setText(mSelectPoiItem.getTitle());
                        } else if (data.getBooleanExtra("nopoi", false)) {
                            mSelectPoiItem = null;
                            mTxtLocation.setText("添加位置");
                        }
                    }
                    break;
                // Request code 512 carries both a path list and an Image list, which are merged
                // through showMedias.
                case 512:
                    if (data != null) {
                        ArrayList<String> selectedList = data.getStringArrayListExtra("select_image_result");
                        ArrayList<Image> superSelectedList = data.getParcelableArrayListExtra("select_image_super_result");

                        showMedias(superSelectedList, selectedList);
                    }
                    break;
                case 256:
                    if (data != null) {
                        // Request code 256 appends the returned paths to mMediaPath only, and
                        // neither mMedias nor the grid is rebuilt here.
                        mMediaPath.addAll(data
                                .getStringArrayListExtra("select_image_result"));
                    }
                    break;
                // Replaces the path list outright instead of merging, and rebuilds the Image list
                // from it as images.
                case 768:
                    if (data != null) {

                        mMediaPath = data
                                .getStringArrayListExtra("select_image_result");
                        mMedias.clear();
                        for (String path : mMediaPath) {
                            mMedias.add(new Image(path, 1));
                        }
                        showMedias();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges selector output into the current media. When the first returned Image is type 2, both
     * lists are cleared, the emptied grid is redrawn and that path goes to the video editor.
     * Otherwise each returned path is appended unless already present, and the loop stops at the
     * first video path. mMedias is then rebuilt as images from the whole path list. For example,
     * current [a, b] and returned [b, c, v, d], with v a video, give [a, b, c].
     */
    private void showMedias(ArrayList<Image> superSelectedList, ArrayList<String> selectedList) {
        if (superSelectedList != null && superSelectedList.size() > 0 && superSelectedList.get(0).type == 2) {
            mMediaPath.clear();
            mMedias.clear();
            showMedias();
            VideoEditActivity.launch(this, superSelectedList.get(0).path);
        } else if (selectedList != null && selectedList.size() > 0) {
            ArrayList<String> newSubImgList = new ArrayList<>();
            for (String path : selectedList) {
                if (MediaUtil.isVideo(path)) {
                    break;
                }
                boolean repeat = false;
                for (String spath : mMediaPath) {
                    if (path.equals(spath)) {
                        repeat = true;
                        break;
                    }
                }
                if (!repeat) {
                    newSubImgList.add(path);
                }
            }
            mMediaPath.addAll(newSubImgList);
            mMedias.clear();
            for (String path : mMediaPath) {
                mMedias.add(new Image(path, 1));
            }
            showMedias();
        }
    }

    /**
     * Redraws the grid with three columns, switching to one column when a type 2 item appears and
     * disposing the subscription to stop scanning. fromIterable with no scheduler emits
     * synchronously, so the layout manager is settled before the adapter receives the list.
     */
    private void showMedias() {
        mRecViewImg.setLayoutManager(new GridLayoutManager(BlogAddActivity.this, 3));
        Observable.fromIterable(mMedias).subscribe(new Observer<Image>() {
            public Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Image image) {
                if (image.type == 2) {
                    mRecViewImg.setLayoutManager(new GridLayoutManager(BlogAddActivity.this, 1));
                    disposable.dispose();
                }
            }
        });
        mAdapter.showImg(mMedias);

    }

    @Override
    public PresenterFactory<BlogAddPresenter> initPresenterFactory() {
        return new PresenterFactory<BlogAddPresenter>() {
            @Override
            public BlogAddPresenter create() {
                return new BlogAddPresenter(new BlogModel(), BlogAddActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {

    }

    /**
     * 发布完成后，回到显示列表
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("add", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showProgressDialog() {
        // One progress dialog is created and reused for every upload. showProgress updates it only
        // once it exists.
        if (mProgressDialog == null) {
            mProgressDialog = new RotateProgressDialog();
        }
        mProgressDialog.show(getSupportFragmentManager(), "Dialog");
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showUploadSuccDialog() {
        // The success dialog is built and shown only on the first call. While the field is set,
        // later calls show nothing.
        if (mSuccUploadDialog == null) {
            mSuccUploadDialog = new SuccUploadDialog.Builder().content("发布成功").create();
            mSuccUploadDialog.show(getSupportFragmentManager(), "Dialog");
        }
    }

    @Override
    public void hideUploadSuccDialog() {
        if (mSuccUploadDialog != null) {
            mSuccUploadDialog.dismiss();
        }
    }

    @Override
    public void showProgress(int progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once only when text, media and location are all empty. Otherwise a dialog
        // asks first, and only its positive button runs the default back handling.
        if (TextUtils.isEmpty(mTxtContent.getText().toString()) && mMediaPath.size() <= 0 && mSelectPoiItem == null) {
            super.onBackPressed();
        } else {
            new com.zalvodex.mobile.view.LosDialogFragment.LosDialogFragmentBuilder().setMessage("是否要放弃发布")
                    .setLeftButtonText("否").setRightButtonText("是").setListener(new com.zalvodex.mobile.view.LosDialogFragment.DialogListener() {

                @Override
                public void doPositiveClick() {
                    // The qualified BlogAddActivity.super is needed because a plain super here
                    // would refer to the anonymous listener's superclass.
                    BlogAddActivity.super.onBackPressed();
                }

                @Override
                public void doNegativeClick() {
                }
            }).build().show(getSupportFragmentManager(), "dialog");
        }

    }

    /**
     * Replaces all media with the event's video. mMediaPath becomes [video, frame] and mMedias
     * holds a single type 2 item, so showMedias switches to one column and publishing sends both
     * paths.
     */
    public void onEventMainThread(VideoEditEvent event){
        mMedias.clear();
        mMediaPath.clear();
        mMediaPath.add(event.videoPath);
        mMediaPath.add(event.videoFramePath);
        mMedias.add(new Image(2, event.videoPath, event.videoFramePath));
        showMedias();
    }

    /**
     * Starts the composer with one media path, which onCreate shows as an image or sends to the
     * video editor.
     */
    public static void startBlogAddActivity(Context context, String mediaUrl) {
        Intent intent = new Intent(context, BlogAddActivity.class);
        intent.putExtra("mediaurl", mediaUrl);
        context.startActivity(intent);
    }

    public static void startBlogAddActivity(Context context, String mediaUri, String thumbUri) {
        Intent intent = new Intent(context, BlogAddActivity.class);
        intent.putExtra("thumburl", thumbUri);
        intent.putExtra("mediaurl", mediaUri);
        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
