/*
 * Edits a tour blog article made of a title, a cover image, an optional vehicle trip drawn on an
 * AMap map, and a rich-editor body that mixes text, images and location entries. The intent may
 * carry an existing article and blog id, and the presenter factory hands both to TourAddPresenter;
 * initLoaderData fills the title, cover, trip and editor body from the article. The map state is
 * shared across many methods: mBuilder gathers the bounds of track points and location markers,
 * sceneMarker holds the numbered location markers keyed by title, and moveCamera fits the map to
 * mBuilder after a short delay. Cover, scene image, location and trip picks come back through
 * onActivityResult, and saving or publishing goes through the overflow popup and the presenter.
 */
package com.zalvodex.mobile.blog.tour;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.LocationSelectActivity;
import com.zalvodex.mobile.blog.TourShareToBlogActivity;
import com.zalvodex.mobile.blog.tour.entity.BaseInfo;
import com.zalvodex.mobile.blog.tour.entity.ImgContent;
import com.zalvodex.mobile.blog.tour.entity.LocationContent;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.blog.tour.entity.PositionInfo;
import com.zalvodex.mobile.blog.tour.entity.TrackInfo;
import com.zalvodex.mobile.blog.tour.entity.TripInfo;
import com.zalvodex.mobile.blog.tour.entity.TxtContent;
import com.zalvodex.mobile.blog.tour.presenter.TourAddContract;
import com.zalvodex.mobile.blog.tour.presenter.TourAddPresenter;
import com.zalvodex.mobile.blog.tour.view.TourRichEditor;
import com.zalvodex.mobile.blog.view.RotateProgressDialog;
import com.zalvodex.mobile.blog.view.SuccUploadDialog;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.KeyboardUtils2;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.support.GlideHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.mvp.PresenterFactory;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import marker.MarkerIconFactory;

import vehicle.CarLogo;

import com.zalvodex.mobile.utils.NumberFormatUtils;

/**
 * Serves as the presenter's view, as the click handler for the cover, track, formatting and insert
 * buttons, and as the editor's source of keyboard visibility through isShowKeyBoard.
 */
public class BlogTourAddActivity extends BaseMvpActivity<TourAddPresenter> implements TourAddContract.View, View.OnClickListener, TourRichEditor.KeyBoardState {
    public static final String TAG = BlogTourAddActivity.class.getSimpleName();

    //-----------请求码-----------//
    public static final int REQUEST_COVER_CODE = 0;
    /**
     * Request codes handed to the pickers and matched in onActivityResult; the trip selector's
     * result is matched there by the literal 101, not by REQUEST_TRACK_CODE.
     */
    public static final int REQUEST_SCENE_CODE = 1;
    public static final int REQUEST_LOCATION_CODE = 2;
    public static final int REQUEST_TRACK_CODE = 3;



    //头部header
    private CheckBox mBtnBlod;
    private CheckBox mBtnItalic;
    private CheckBox mBtnFontSize;
    private ImageButton mBtnFontTitle;

    //编辑器
    private ImageButton mBtnAddLocation;
    private ImageButton mBtnAddImg;
    private ImageButton mBtnDeletMap;

    //封面
    private ImageView mImgTourCover;
    //标题
    private EditText txtTitle;
    //轨迹
    private Button mBtnAddTrack;
    //轨迹title
    private TextView mTxtTrackTitle;
    //轨迹 车牌号，起始时间，里程数，用时，油费等信息界面；
    private FrameLayout mLayoutFrameTripInfo;
    private RelativeLayout mLayoutVehicleInfo;
    private ImageView img_vehicle_brand_logo;
    private TextView mTxtVehicleNum;
    private TextView mTxtVehicleDate;
    private TextView mTxtDistance;
    private TextView mTxtFuebills;
    private TextView mTxtDuration;
    //轨迹信息
    private RelativeLayout mLayoutTrackMap;
    private RelativeLayout layoutToolbar;
    private NestedScrollView mScrollView;

    private TextView mTxtHide;

    private TextureMapView mMapView;
    /**
     * Bounds that moveCamera fits the map to. Null means "start over": showTripInfo and
     * addPassMarker create it lazily, and the branches that clear markers set it back to null so
     * stale points drop out.
     */
    private LatLngBounds.Builder mBuilder;
    private AMap mAmap;
    private PoiItem mSelectPoiItem;
    private TourRichEditor mTourRichEditor;
    //定位点集合,标记到map上
    private List<LocationContent> listLocation = new ArrayList<>();

    /**
     * Location markers keyed by their title, which addPassMarker sets to
     * String.valueOf(location.hashCode()); two locations with equal hash codes would share one
     * key, so the later marker replaces the earlier entry.
     */
    private HashMap<String, Marker> sceneMarker = new HashMap<>();
    //轨迹mark
    private Marker mEndMarker;
    /**
     * Track overlays are kept in fields so a newly chosen trip can remove just these and leave the
     * location markers on the map.
     */
    private Marker mStartMarker;
    private Polyline mPolyline;
    private ArrayList<Marker> mPassMarkers;
    private TripInfo mTripInfo;
    /**
     * Written by the global layout listener in onCreate and read back by the editor through
     * isShowKeyBoard().
     */
    private boolean isShowKeyBoard;

    //进度对话框
    private RotateProgressDialog mProgressDialog;
    //上传成功的提示
    private SuccUploadDialog mSuccUploadDialog;
    //编辑器头部的容器
    private LinearLayout mLayoutEditorHead;
    /**
     * Both come from the intent and may be null when a new article is started. The factory passes
     * them to the presenter, and initLoaderData reads the article.
     */
    private LongArticleEntity mLongArticleEntity;
    private String mBlogid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_tour_add);

        // Keys match the ones written by startBlogTourAddActivity.
        mLongArticleEntity = getIntent().getParcelableExtra("article");
        mBlogid = getIntent().getStringExtra("blogid");
        //头部Title，封面
        txtTitle = findViewById(R.id.txt_title);
        mTxtHide = findViewById(R.id.txt_hide);// 用于scrollview到子view顶部时,监控webview是否在一个屏幕显示
        mScrollView = findViewById(R.id.scroll_view);
        mImgTourCover = findViewById(R.id.img_tour_cover);
        //header
        mBtnFontSize = findViewById(R.id.btn_font_size);
        mBtnBlod = findViewById(R.id.btn_blod);
        mBtnItalic = findViewById(R.id.btn_italic);
        //编辑器
        mBtnAddImg = findViewById(R.id.btn_add_img);
        mBtnAddLocation = findViewById(R.id.btn_add_location);
        mBtnAddTrack = findViewById(R.id.btn_add_track);
        //轨迹
        mTxtTrackTitle = findViewById(R.id.txt_track_title);
        mLayoutTrackMap = findViewById(R.id.layout_track_map);
        layoutToolbar = findViewById(R.id.layout_toolbar);
        mLayoutEditorHead = findViewById(R.id.layout_editor_head);

        //轨迹-地图地址点等mark
        mMapView = findViewById(R.id.amap);
        mAmap = mMapView.getMap();
        mAmap.getUiSettings().setZoomControlsEnabled(false);
        // While a finger is on the map, the enclosing NestedScrollView is told not to intercept
        // touches, so a drag pans the map instead of scrolling the page.
        mAmap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });

        //轨迹 车牌号，起始时间，里程数，用时，油费等信息界面；
        mLayoutFrameTripInfo = findViewById(R.id.layout_map_tripinfo);
        mLayoutVehicleInfo = findViewById(R.id.layout_map_vehicleinfo);
        mTxtDistance = findViewById(R.id.txt_distance);
        mTxtFuebills = findViewById(R.id.txt_fuebills);
        mTxtDuration = findViewById(R.id.txt_duration);
        mTxtVehicleDate = findViewById(R.id.txt_vehicle_date);
        img_vehicle_brand_logo = findViewById(R.id.img_vehicle_brand_logo);
        mTxtVehicleNum = findViewById(R.id.txt_vehicle_num);
        //轨迹 删除按钮
        mBtnDeletMap = findViewById(R.id.btn_map_delete);
        mBtnFontTitle = findViewById(R.id.btn_font_title);

        //添加右侧点击
        toolbar_btn_right.setText("保存");
        toolbar_btn_right.setVisibility(View.VISIBLE);
        // The "保存" button does not save directly; it opens the overflow popup whose save and
        // publish entries are handled in onCreateOptionsMenu.
        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加弹出框
                showPopupOverflowMenu();
            }
        });
        toolbar_btn_right.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.navbar_icon_under,0);
        toolbar_btn_right.setCompoundDrawablePadding(ScreenUtils2.dpToPixels(2.0F));

        toolbar_btn_left.setText("放弃");
        toolbar_btn_left.setVisibility(View.VISIBLE);
        toolbar_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTourRichEditor = findViewById(R.id.tour_rich_editor);
        mTourRichEditor.setKeyBoardState(this);
        // Callbacks through which the editor asks the activity to redraw location markers, scroll
        // the page and sync the formatting toggles.
        mTourRichEditor.setViewListener(new TourRichEditor.ViewListener() {
            @Override
            public void showLocations(List<LocationContent> locations) {
                // Every location marker is removed from the map and from sceneMarker, and then
                // markers are rebuilt from the list the editor passes, so their numbering restarts
                // at 1.
                if (sceneMarker != null && sceneMarker.size() > 0) {
                    Iterator<String> iterator = sceneMarker.keySet().iterator();
                    while (iterator.hasNext()) {
                        Marker removeMark = sceneMarker.get(iterator.next());
                        //2.1，清除marker点
                        removeMark.remove();
                    }
                    //2.2，清楚Map
                    sceneMarker.clear();
                }

                //3,清楚LaLngBuilder
                if(mTripInfo == null){
                    mBuilder = null;
                }
                if (locations != null && locations.size() > 0) {
                    showTripInfo(locations);
                } else {
                    // With no locations and no trip, nothing is left to show, so the map section
                    // is hidden and any overlays are cleared.
                    if(mTripInfo == null){
                        mLayoutTrackMap.setVisibility(View.GONE);
                        mAmap.clear();
                    }
                }

            }

            @Override
            public void scrollToOffset(final int offerset) {
                if(mScrollView == null){
                    return;
                }
                LogUtils.log(TAG, "offerset:"+offerset);
                // A zero delay still queues the scroll behind the current layout pass, so the
                // offset is applied once the content has been measured.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, offerset);
                    }
                }, 0);
            }

            @Override
            public void scrollToView(String webViewContent, final View view) {
                if (mScrollView == null || view == null) {
                    return;
                }
                // The editor HTML is rendered into the hidden TextView only to measure how tall
                // that content would be. After a 1000 ms wait for layout, usable height h =
                // visible frame height − toolbar − layoutToolbar − 110dp. For example, with a 1800
                // px frame, a 150 px toolbar, a 120 px layoutToolbar and 110dp = 330 px, h = 1200.
                // A text height of 900 is below 1200, so the page scrolls to the view's top; a
                // text height of 1500 would add 1500 to that offset.
                mTxtHide.setText(Html.fromHtml(webViewContent));
                mTxtHide.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rect frame = new Rect();
                        view.getWindowVisibleDisplayFrame(frame);
                        String total = "Window display width:" + (frame.right-frame.left) + " height:" + (frame.bottom - frame.top);
                        LogUtils.log(TAG, total);
                        //less the toolbar height
                        LogUtils.log(TAG, "ToolBar height:"+toolbar.getHeight());
                        int h = frame.bottom - frame.top - toolbar.getHeight() - (layoutToolbar.getHeight() + ScreenUtils2.dpToPixels(110.0F));
                        int textHeight = mTxtHide.getHeight();
                        int viewHeight = view.getHeight();
                        LogUtils.log(TAG, "realShowHeight height:" + h);
                        LogUtils.log(TAG, "webview height:" + viewHeight);
                        LogUtils.log(TAG, "frontTxtHeight height:" + textHeight);
                        // The text is cleared once it has been measured, so the hidden view stops
                        // holding the content's height.
                        mTxtHide.setText("");
                        int y = 0;
                        if (textHeight < h) {
                            // Editor child positions are relative to the editor, so the bottom of
                            // the header container is added to turn them into a scroll offset.
                            y = mLayoutEditorHead.getBottom() + view.getTop();
                            LogUtils.log(TAG, "small move");

                        } else {
                            LogUtils.log(TAG, "big move");
                            y = mLayoutEditorHead.getBottom() + view.getTop() + textHeight;
                        }
                        mScrollView.scrollTo(0, y);
                    }
                }, 1000);
            }

            @Override
            public void scrollToView(final View view) {
                if (mScrollView == null || view == null) {
                    return;
                }
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Views shorter than 50dp are scrolled to by their top, taller ones by
                        // their bottom, and 50dp is then taken off either result. At density 2 the
                        // margin is 100 px; with a header bottom of 600 and a 300 px view spanning
                        // 400–700, y = 600 + 700 − 100 = 1200.
                        int y = 0;
                        int viewHeight = view.getHeight();
                        int marginHeight = ScreenUtils2.dpToPixels(50.0F);
                        if (viewHeight < marginHeight) {
                            y = mLayoutEditorHead.getBottom() + view.getTop();
                        } else {
                            y = mLayoutEditorHead.getBottom() + view.getBottom();
                        }
                        y = y - marginHeight;
                        mScrollView.scrollTo(0, y);
                        LogUtils.log(TAG, "scrollToView y:" + y + ";view height:" + viewHeight+";margin:"+marginHeight);
                    }
                }, 1000);
            }

            @Override
            public void scrollToTop() {
                if (mScrollView == null) {
                    return;
                }
                // post defers the jump to the top until the pending layout has run.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(NestedScrollView.FOCUS_UP);
                    }
                });
            }

            @Override
            public void scrollToBottom() {
                // The 200 ms delay lets newly added content lay out before the page jumps to the
                // end.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 200);

            }

            @Override
            public void setBoldBtnChecked(boolean isChecked) {
                if (mBtnBlod != null) {
                    mBtnBlod.setChecked(isChecked);
                }
            }

            @Override
            public void setItalicBtnChecked(boolean isChecked) {
                if (mBtnItalic != null) {
                    mBtnItalic.setChecked(isChecked);
                }
            }

            @Override
            public void setFontSizeBtnChecked(boolean isChecked) {
                if (mBtnFontSize != null) {
                    mBtnFontSize.setChecked(isChecked);
                }
            }

            @Override
            public void hideLocationMarker(int hashCode) {
                // Runs only while location markers exist. Every marker is removed first, then the
                // location whose hashCode matches is dropped from listLocation, and the markers
                // for the remaining locations are rebuilt with fresh numbers.
                if (sceneMarker != null && sceneMarker.size() > 0) {
                    Iterator<String> iterator = sceneMarker.keySet().iterator();
                    while (iterator.hasNext()) {
                        Marker removeMark = sceneMarker.get(iterator.next());
                        //2.1，清除marker点
                        removeMark.remove();
                    }
                    //2.2，清楚Map
                    sceneMarker.clear();

                    if(listLocation != null){
                        //2.3,清除本地隐藏的location
                        for (int i = 0; i < listLocation.size(); i++) {
                            if(listLocation.get(i).hashCode() == hashCode){
                                listLocation.remove(i);
                            }
                        }

                    }

                    //3,移动地图中心点
                    mBuilder = null;
                    // When no locations remain and there is no trip, the map is hidden; otherwise
                    // the markers are rebuilt and the camera is refit without the removed point.
                    if (listLocation != null && listLocation.size() == 0 && mTripInfo == null) {
                        mLayoutTrackMap.setVisibility(View.GONE);
                        mAmap.clear();
                    } else {
                        moveCameraByRemoveSceneMarker();
                    }
                }
            }
        });

        // The font size toggle sends its checked state to the editor on every change, including
        // changes made through setFontSizeBtnChecked.
        mBtnFontSize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTourRichEditor.setFontSize(isChecked);
            }
        });

        //点击事件
        mImgTourCover.setOnClickListener(this);
        mBtnAddTrack.setOnClickListener(this);
        mBtnBlod.setOnClickListener(this);
        mBtnItalic.setOnClickListener(this);
        //编辑器
        mBtnAddImg.setOnClickListener(this);
        mBtnAddLocation.setOnClickListener(this);
        //地图，删除按钮
        mBtnDeletMap.setOnClickListener(this);
        //标题的按钮
        mBtnFontTitle.setOnClickListener(this);

        final View decorView = getWindow().getDecorView();
        // The keyboard is taken as open when the visible frame is less than 80% of the decor
        // view's height. With a decor height of 2000 and a visible height of 1200, the scale is
        // 0.6, so the keyboard counts as open; at 1900 the scale is 0.95, so it counts as closed.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect frame = new Rect();
                        //判断当前视图可见高度与整个布局高度的比例
                        decorView.getWindowVisibleDisplayFrame(frame);//根据这个frame来判断输入法的状态
                        double scale = (double) (frame.bottom - frame.top) / decorView.getHeight();
                        isShowKeyBoard = scale < 0.8;
                        if (isShowKeyBoard) {//键盘打开
                            LogUtils.log(TAG, "softkeyboard is show...:");

                        } else {//键盘关闭
                            LogUtils.log(TAG, "softkeyboard is hide...:");

                        }
                    }
                });

        // WebView debugging is turned on only for debuggable builds on API 19 and up, the lowest
        // level that has setWebContentsDebuggingEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The map view needs its own lifecycle calls; passing null means no saved map state is
        // restored.
        mMapView.onCreate(null);

    }

    @Override
    public void initLoaderData() {
        //加载数据
        if (mLongArticleEntity == null) {
            return;
        }
        // The code relies on the article carrying base info, since getBaseinfo() is used without a
        // check. The title and cover are filled in only when they are non-empty.
        BaseInfo baseInfo = mLongArticleEntity.getBaseinfo();
        if (txtTitle != null && !TextUtils.isEmpty(baseInfo.getName())) {
            txtTitle.setText(baseInfo.getName());
        }
        if (mImgTourCover != null && !TextUtils.isEmpty(baseInfo.getCoverurl())) {
            showCoverImage(baseInfo.getCoverurl());
            // The cover URL is also stored in the presenter, so the save and publish checks count
            // an existing cover without a new upload.
            presenter.setCoverNeturl(baseInfo.getCoverurl());
        }
        // A null trip is stored in the presenter as well; showTripInfo returns at once for null,
        // leaving the track section untouched.
        mTripInfo = mLongArticleEntity.getTripinfo();
        presenter.setTripInfo(mTripInfo);
        showTripInfo(mTripInfo);
        //将以json形式写入的content转化为Object
        ArrayList list = fromContent(baseInfo.getLongarticlecontent());
        //将位置点遍上
        if (list != null && list.size() > 0) {
            Object item;
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                if (item instanceof LocationContent) {
                    // The same LocationContent instances go to the editor through setListLocation,
                    // so the hash codes used as marker titles match the editor's items in
                    // hideLocationMarker.
                    listLocation.add((LocationContent) item);
                }
            }
            //遍上Location
            if (listLocation.size() > 0) {
                showTripInfo(listLocation);
            }
        }

        //遍上内容
        if (this.mTourRichEditor != null) {
            this.mTourRichEditor.setListLocation(listLocation);
            mTourRichEditor.addAllView(list);
        }

    }

    @Override
    public PresenterFactory<TourAddPresenter> initPresenterFactory() {
        // Builds the presenter around this view and passes the article and blog id only when they
        // exist, leaving the presenter's defaults otherwise.
        return new PresenterFactory<TourAddPresenter>() {
            @Override
            public TourAddPresenter create() {
                TourAddPresenter presenter = new TourAddPresenter(BlogTourAddActivity.this);
                if (mLongArticleEntity != null) {
                    presenter.setLongArticleEntity(mLongArticleEntity);
                }
                if(!TextUtils.isEmpty(mBlogid)){
                    presenter.setBlogid(mBlogid);
                }
                return presenter;
            }
        };

    }

    @Override
    public void showCoverImage(String url) {
        if (mImgTourCover != null) {
            // Loads the cover with 20 px rounded corners and a cross-fade, caching both the source
            // and the transformed image on disk.
            GlideHelper.with(this).load(url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImgTourCover);
        }
    }

    @Override
    public void showTripInfo(TripInfo tripInfo) {
        // Fills the vehicle panel and draws the track. The earlier returns for a missing track or
        // empty points leave the panel and layout shown but skip the polyline, the markers and the
        // camera move.
        if (tripInfo == null)
            return;
        //添加按钮标题选择，我的轨迹；
        mBtnAddTrack.setText("");
        mTxtTrackTitle.setText("我的轨迹");

        mLayoutTrackMap.setVisibility(View.VISIBLE);
        mLayoutFrameTripInfo.setVisibility(View.VISIBLE);
        mLayoutVehicleInfo.setVisibility(View.VISIBLE);

        //展示车辆信息
        GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(tripInfo.getBrandid())).placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).into(img_vehicle_brand_logo);
        mTxtVehicleNum.setText(tripInfo.getPlatenumber());
        //startdate endtime
        String startdate = tripInfo.getStarttime();
        String endtime = tripInfo.getEndtime();

        // ":00" is appended before formatting with type 0; the date range is shown only when both
        // formatted values come out non-empty.
        startdate = TimeUtils.formatDateByType(startdate+":00", 0);
        endtime = TimeUtils.formatDateByType(endtime+":00", 0);
        if (!TextUtils.isEmpty(startdate) && !TextUtils.isEmpty(endtime)) {
            mTxtVehicleDate.setText(startdate + "至" + endtime);
        }

        //展示轨迹信息
        TrackInfo trackInfo = tripInfo.getTrack();
        if (trackInfo == null) return;
        String format = NumberFormatUtils.formatDistance(trackInfo.getDistance() / 1000);// m to km
        mTxtDistance.setText("里程数：" + format + "Km");
        String[] durationParts = NumberFormatUtils.splitDuration(trackInfo.getDuration());
        // splitDuration yields at least two parts, which are joined directly behind the label.
        mTxtDuration.setText("用时：" + durationParts[0] + durationParts[1]);
        mTxtFuebills.setText("油费：" + trackInfo.getFuebills() + "元");

        //画出轨迹点线等动作
        //画出轨迹线段
        ArrayList<LatLng> latLngs = trackInfo.parseTrackPositions();
        // Points exist from here on, so the delete button becomes usable.
        if (latLngs == null || latLngs.size() <= 0) return;
        mBtnDeletMap.setVisibility(View.VISIBLE);
        PolylineOptions options = new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track)).addAll(latLngs);
        mPolyline = mAmap.addPolyline(options);
        //画出起始marker
        MarkerOptions markerOptions = new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.travel_pic_over));
        mEndMarker = mAmap.addMarker(markerOptions);
        markerOptions = new MarkerOptions().position(latLngs.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.travel_pic_start));
        mStartMarker = mAmap.addMarker(markerOptions);
        //画出所有经过点
        if (trackInfo.passpos != null) {
            ArrayList<MarkerOptions> optionsArrayList = new ArrayList<MarkerOptions>();

            MarkerOptions markerOption = null;
            PositionInfo positionInfo = null;
            for (int i = 0; i < trackInfo.passpos.size(); i++) {
                positionInfo = trackInfo.passpos.get(i);
                markerOption = new MarkerOptions();
                markerOption.position(new LatLng(positionInfo.lat, positionInfo.lon));
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.travel_pic_flameout_bg));
                markerOption.anchor(0.5f, 0.5f);
                markerOption.zIndex(100);
                markerOption.setInfoWindowOffset(markerOption.getInfoWindowOffsetX(), -ScreenUtils2.dpToPixels(2.0F));

                optionsArrayList.add(markerOption);
            }

            // false keeps AMap from moving the camera for these markers; the fit is done by the
            // builder below.
            mPassMarkers = mAmap.addMarkers(optionsArrayList, false);
        }
        //最后，自动缩放至全局可见
        if (mBuilder == null) {
            mBuilder = new LatLngBounds.Builder();
        }
        for (LatLng ll : latLngs
        ) {
            mBuilder.include(ll);
        }


        moveCamera();

    }

    /**
     * Adds one numbered marker per location and grows mBuilder to include each of them. Numbering
     * continues after the markers already in sceneMarker: with 2 existing markers and 3 new
     * locations, the labels are 3, 4 and 5.
     */
    private void addPassMarker(List<LocationContent> locations) {
        if (mBuilder == null) {
            mBuilder = new LatLngBounds.Builder();
        }
        LatLng latLng = null;
        LocationContent location = null;
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            location = locations.get(i);
            latLng = new LatLng(location.getLatitude(), location.getLongitude());

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            // The title holds the location's hash code; it is the sceneMarker key and is used to
            // find the marker again.
            markerOption.title(String.valueOf(location.hashCode()));
            markerOption.infoWindowEnable(false);
            markerOption.icon(MarkerIconFactory.createIcon(getResources(), ""+(sceneMarker.size()+i+1), false));
            markerOption.anchor(0.5f, 0.5f);
            markerOption.zIndex(100);
            markerOption.setInfoWindowOffset(markerOption.getInfoWindowOffsetX(), -ScreenUtils2.dpToPixels(2.0F));

            markerOptions.add(markerOption);
            mBuilder.include(latLng);
        }
        List<Marker> markers = mAmap.addMarkers(markerOptions, false);
        // Markers are stored by title so the maps can be emptied in a single pass later.
        for (Marker mark : markers) {
            sceneMarker.put(mark.getTitle(), mark);
        }
    }

    //初始化弹出菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //添加弹出框监听
        initPopupOverflowMenu(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //保存
                        if (TextUtils.isEmpty(presenter.getCoverNeturl()) && TextUtils.isEmpty(txtTitle.getText().toString()) && mTripInfo == null && TextUtils.isEmpty(mTourRichEditor.getEditorContent())) {
                            ToastUtils.showToast("内容不完整，暂不能保存");
                        } else {
                            presenter.saveTourBlog(txtTitle.getText().toString(), mTourRichEditor.getEditorContent());
                        }
                        break;
                    case 1:
                        //下一步，发布
                        if (TextUtils.isEmpty(presenter.getCoverNeturl()) || TextUtils.isEmpty(txtTitle.getText().toString()) || TextUtils.isEmpty(mTourRichEditor.getEditorContent())) {
                            ToastUtils.showToast("内容不完整，暂不能发布");
                        } else {
                            String title = txtTitle.getText().toString();
                            TourShareToBlogActivity.startTourShareToBlogActivity(BlogTourAddActivity.this, presenter.getBlogId(), presenter.getCoverNeturl(), title, presenter.getLongArticle(title, mTourRichEditor.getEditorContent()));
                            finish();
                        }

                        break;
                    default:
                        break;
                }
            }

        }, "保存", "发布");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        //何时都弹弹窗
        new LosDialogFragment.LosDialogFragmentBuilder()
                .setMessage("本次编辑您尚未保存，您是否确定要放弃？")
                .setLeftButtonText("取消")
                .setRightButtonText("确定")
                .setDialogListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        BlogTourAddActivity.super.onBackPressed();
                    }

                    @Override
                    public void doNegativeClick() {

                    }
                })
                .build().show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void showProgress(int progress) {
        // Progress is ignored until showProgressDialog has created the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    @Override
    public void showProgressDialog() {
        // A single dialog instance is reused across uploads.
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
        // 仅在首次创建时显示
        if (mSuccUploadDialog == null) {
            mSuccUploadDialog = new SuccUploadDialog.Builder().content("上传成功").create();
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
    public void showSceneImage(final LinkedHashMap<String, ImgContent> mAllSceneImg) {// 展示场景图片
        if (mTourRichEditor != null) {
            // Uploaded scene images are inserted into the editor; the map holds them keyed by
            // string in insertion order.
            mTourRichEditor.addImgViews(mAllSceneImg);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private void moveCamera() {
        // The 500 ms delay gives the map time to lay out before the bounds are applied. When the
        // bounds collapse to a single point (northeast equals southwest), a bounds fit has nothing
        // to span, so the camera centres on that point; otherwise it fits the bounds with 25dp
        // padding.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBuilder != null && mAmap != null) {
                    CameraUpdate update = null;

                    LatLng northeast = mBuilder.build().northeast;
                    if (northeast == null || !northeast.equals(mBuilder.build().southwest)) {
                        update = CameraUpdateFactory.newLatLngBounds(mBuilder.build(), ScreenUtils2.dpToPixels(25.0F));
                    } else { // 中心点
                        update = CameraUpdateFactory.newLatLng(mBuilder.build().southwest);
                    }
                    mAmap.animateCamera(update);
                }
            }
        }, 500);
    }

    private void moveCameraByRemoveSceneMarker(){
        // && binds before ||, so this runs when there are locations or either track end marker
        // exists. Location markers are re-added for all of listLocation, and the track ends are
        // added to the bounds, because callers reset mBuilder beforehand.
        if(listLocation != null && listLocation.size() > 0 || mStartMarker != null || mEndMarker != null){
            addPassMarker(listLocation);
            if(mBuilder == null){
                mBuilder = new LatLngBounds.Builder();
            }
            if (mStartMarker != null) {
                mBuilder.include(mStartMarker.getPosition());
            }
            if (mEndMarker != null) {
                mBuilder.include(mEndMarker.getPosition());
            }
            moveCamera();
        }
    }

    /**
     * Passes the article and blog id as extras, and either may be null; they are read back in
     * onCreate.
     */
    public static void startBlogTourAddActivity(Context context, String blogid, LongArticleEntity longArticleEntity) {
        Intent intent = new Intent(context, BlogTourAddActivity.class);
        intent.putExtra("article", longArticleEntity);
        intent.putExtra("blogid",blogid);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_tour_cover) {
            // The cover picker is limited to one image.
            ImageSelectorActivity.startImageSelectorForResult_Multi(BlogTourAddActivity.this, 1, null, REQUEST_COVER_CODE);
        } else if (id == R.id.btn_add_track) {
            //选择车辆轨迹时跳转到BlogTourTrackSelectActivity
            BlogTourTrackSelectActivity.statActivitForResultTrackInfo(BlogTourAddActivity.this);

        } else if (id == R.id.btn_map_delete) {
            // mAmap.clear() removes every overlay, location markers included, so all marker fields
            // and sceneMarker are emptied as well. The locations are then redrawn from
            // listLocation when any are left.
            if (mAmap != null) {
                mBtnAddTrack.setText("选填");
                mTxtTrackTitle.setText("添加轨迹");
                //修改里程数，用时，油费的文本信息；
                mTxtDistance.setText("里程数：");
                mTxtFuebills.setText("油费：");
                mTxtDuration.setText("用时：");
                // The presenter's trip is cleared too, so saving and publishing no longer include
                // the removed track.
                presenter.setTripInfo(null);
                mAmap.clear();
                if (mStartMarker != null) {
                    mStartMarker = null;
                }
                if (mEndMarker != null) {
                    mEndMarker = null;
                }
                if (mPolyline != null) {
                    mBtnDeletMap.setVisibility(View.GONE);
                    mPolyline = null;
                }

                if (mPassMarkers != null && mPassMarkers.size() > 0) {
                    mPassMarkers = null;
                }
                mTripInfo = null;
                mBuilder = null;
                mPassMarkers = null;

                sceneMarker.clear();

                mLayoutFrameTripInfo.setVisibility(View.GONE);
                mLayoutVehicleInfo.setVisibility(View.GONE);
                //判断listLocation是否为空,若为空，则地图部分一起隐藏,若不为空则重新标记listLocation
                if (listLocation != null && listLocation.size() > 0) {
                    moveCameraByRemoveSceneMarker();
                } else {
                    mLayoutTrackMap.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.btn_blod) {

            mTourRichEditor.setBold();
        } else if (id == R.id.btn_italic) {
            mTourRichEditor.setItalic();
        } else if (id == R.id.btn_add_img) {
            //判断当前focus是否在webview内
            if (txtTitle.isFocused() || mTourRichEditor.isFocusImageDescribe()) {
                ToastUtils.showToast("请在正文中插入");
                return;
            }
            KeyboardUtils2.hideKeyboard(this, view);
            //选择场景照片
            ImageSelectorActivity.startImageSelectorForResult_Multi(BlogTourAddActivity.this, 5, null, REQUEST_SCENE_CODE);
        } else if (id == R.id.btn_add_location) {
            //判断当前focus是否在webview内
            if (txtTitle.isFocused() || mTourRichEditor.isFocusImageDescribe()) {
                ToastUtils.showToast("请在正文中插入");
                return;
            }
            KeyboardUtils2.hideKeyboard(this, view);
            //选择位置信息
            LocationSelectActivity.startActivityForResult(BlogTourAddActivity.this, REQUEST_LOCATION_CODE, mSelectPoiItem);

        } else if (id == R.id.btn_font_title) {
            //判断当前focus是否在webview内
            if (txtTitle.isFocused() || mTourRichEditor.isFocusImageDescribe()) {
                ToastUtils.showToast("请在正文中插入");
                return;
            }
            KeyboardUtils2.hideKeyboard(this, view);
            mTourRichEditor.addTitleView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COVER_CODE://封面
                if (data != null) {
                    ArrayList<String> imgs = data.getStringArrayListExtra("select_image_result");
                    if (imgs != null && imgs.size() > 0) {
                        // Only the first selected path is uploaded as the cover.
                        presenter.uploadCover(imgs.get(0));
                    }
                }
                break;
            case REQUEST_SCENE_CODE://场景
                if (data != null) {
                    ArrayList<String> imgs_scene = data.getStringArrayListExtra("select_image_result");
                    if (imgs_scene != null && imgs_scene.size() > 0) {
                        presenter.uploadSceneImage(imgs_scene);
                    }
                }
                break;
            case REQUEST_LOCATION_CODE://定位
                if(data != null){
                    if (data.getParcelableExtra("poi") != null) {
                        // Builds a LocationContent from the chosen POI, skipping empty parts: name
                        // = city + POI title, and describe = city + district + snippet. With city
                        // "A", district "" and snippet "C", describe is "AC". Latitude and
                        // longitude keep their defaults when the POI has no point.
                        LocationContent location = new LocationContent();
                        LogUtils.log(TAG, "location hash code:"+location.hashCode());
                        mSelectPoiItem = data.getParcelableExtra("poi");
                        String cityName = mSelectPoiItem.getCityName();
                        String adName = mSelectPoiItem.getAdName();

                        location.setName((TextUtils.isEmpty(cityName) ? "" : cityName) + mSelectPoiItem.getTitle());
                        location.setDescribe((TextUtils.isEmpty(cityName) ? "" : cityName) + (TextUtils.isEmpty(adName) ? "" : adName) + (TextUtils.isEmpty(mSelectPoiItem.getSnippet()) ? "" : mSelectPoiItem.getSnippet()));
                        LatLonPoint latLonPoint = mSelectPoiItem.getLatLonPoint();
                        if (latLonPoint != null) {
                            location.setLatitude(latLonPoint.getLatitude());
                            location.setLongitude(latLonPoint.getLongitude());
                        }
                        this.listLocation.add(location);

                        mTourRichEditor.setListLocation(this.listLocation);
                        mTourRichEditor.addLocationView(location);
                    } else if (data.getBooleanExtra("nopoi", false)) {
                        mSelectPoiItem = null;
                    }
                }
                break;
            // Replacing a trip removes only the old track overlays and keeps the location markers,
            // then seeds a new builder from those markers, so the camera fit covers both the new
            // track and the existing locations.
            case 101://车辆轨迹
                if (data != null) {
                    if (data.getParcelableExtra("tripinfo") != null) {
                        mTripInfo = data.getParcelableExtra("tripinfo");
                        presenter.setTripInfo(mTripInfo);
                        if (mPolyline != null) {
                            mPolyline.remove();
                            mPolyline = null;
                        }
                        if (mStartMarker != null) {
                            mStartMarker.remove();
                            mStartMarker = null;
                        }
                        if (mEndMarker != null) {
                            mEndMarker.remove();
                            mEndMarker = null;
                        }
                        if (mPassMarkers != null) {
                            for (Marker passMarker : mPassMarkers) {
                                passMarker.remove();
                            }
                            mPassMarkers = null;
                        }
                        mBuilder = new LatLngBounds.Builder();
                        for (Marker scene : sceneMarker.values()) {
                            mBuilder.include(scene.getPosition());
                        }
                        //展示
                        showTripInfo(mTripInfo);
                    }
                }
                break;
        }
    }

    /**
     * Turns the stored JSON array into content objects by its type field: 1 text, 2 image, 3
     * location. Other types are skipped. A JSONException stops parsing and returns the items
     * already read, so a broken entry truncates the list instead of failing.
     */
    private ArrayList fromContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject js = jsonArray.getJSONObject(i);
                int type = js.getInt("type");
                Object item = null;
                switch (type) {
                    case 1:
                        item = gson.fromJson(js.toString(), TxtContent.class);
                        break;
                    case 2:
                        item = gson.fromJson(js.toString(), ImgContent.class);
                        break;
                    case 3:
                        item = gson.fromJson(js.toString(), LocationContent.class);
                        break;
                }
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * Does nothing for an empty list; otherwise it shows the map section, adds numbered markers
     * and refits the camera.
     */
    public void showTripInfo(List<LocationContent> locations) {
        if (locations == null || locations.size() == 0)
            return;

        mLayoutTrackMap.setVisibility(View.VISIBLE);
        addPassMarker(locations);
        moveCamera();
    }



    @Override
    public void onResume() {
        super.onResume();
        // The map view has to receive the activity's lifecycle calls to resume rendering.
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        // The overflow popup is dismissed if it is still showing before the window goes away.
        if (listPopupWindow != null && listPopupWindow.isShowing()) {
            listPopupWindow.dismiss();
        }
        // The map is destroyed before super.onDestroy so its resources are released while the
        // activity is still intact.
        mMapView.onDestroy();

        super.onDestroy();
    }

    @Override
    public boolean isShowKeyBoard() {
        // Reflects the last global layout measurement and is not queried fresh.
        return isShowKeyBoard;
    }
}
