/*
 * Screen where the user writes a short post to share a tour or a long article, optionally tags a
 * place, and publishes it through the presenter. One of two static starters fills the intent
 * extras that onCreate reads, and a non-null article extra switches the publish button from
 * addBlog to publishBlog. The place comes back from the location picker through onActivityResult
 * under request code 8. It is held in mSelectPoiItem until publishing turns it into a Coordinate.
 * The cover image loads asynchronously and is drawn beside the title text.
 */
package com.zalvodex.mobile.blog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.request.target.CustomTarget;
import com.zalvodex.mobile.R;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.presenter.TourSharePresenter;
import com.zalvodex.mobile.blog.presenter.contract.TourShareContract;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.tourrecord.TourRecordContentActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;

import com.bumptech.glide.request.transition.Transition;

import app.support.GlideHelper;

import app.mvp.PresenterFactory;

public class TourShareToBlogActivity extends BaseMvpActivity<TourSharePresenter> implements TourShareContract.View{
    /**
     * Set only by the tour starter; it is sent to addBlog and to the title editor.
     */
    private String mTourid;
    /**
     * Set only by the article starter and passed to publishBlog.
     */
    private String mBlogid;
    private String mCover;
    private String mContent;
    /**
     * When non-null, the publish button takes the publishBlog path; the tour starter never sets
     * it, so it stays null there.
     */
    private LongArticleEntity mLongArticleEntity;
    /**
     * Place chosen in the picker; null means the post is published without a location.
     */
    private PoiItem mSelectPoiItem;
    private RelativeLayout mLayotPosition;
    private TextView mTxtTitle;
    private EditText mTxtContent;
    private TextView mTxtLocation;

    /**
     * Tour entry: no blog id or article extra is set, so publishing goes through addBlog.
     */
    public static void startTourShareToBlogActivity(Context context, String tourid, String cover, String content) {
        Intent intent = new Intent(context,TourShareToBlogActivity.class);
        intent.putExtra("tourid",tourid);
        intent.putExtra("cover",cover);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }

    /**
     * Article entry: no tour id extra is set, and the non-null article makes publishing call
     * publishBlog.
     */
    public static void startTourShareToBlogActivity(Context context, String blogid, String cover,
                                                    String content, LongArticleEntity longArticleEntity) {
        Intent intent = new Intent(context,TourShareToBlogActivity.class);
        intent.putExtra("cover",cover);
        intent.putExtra("content",content);
        intent.putExtra("blogid",blogid);
        intent.putExtra("article",longArticleEntity);
        context.startActivity(intent);
    }

    @Override
    public PresenterFactory<TourSharePresenter> initPresenterFactory() {
        return new PresenterFactory<TourSharePresenter>() {
            @Override
            public TourSharePresenter create() {
                return new TourSharePresenter(new BlogModel(), TourShareToBlogActivity.this);
            }
        };
    }

    /**
     * Receives the picker result started with request code 8 from the location row. If the intent
     * is null, for example when the picker closes without setting a result, or it carries no "poi"
     * extra, any earlier choice is dropped and the label returns to the placeholder text. Backing
     * out of the picker therefore clears the location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                if (data != null) {
                    PoiItem poiItem = data.getParcelableExtra("poi");
                    mSelectPoiItem = poiItem;
                    if (poiItem == null) {
                        mSelectPoiItem = null;
                        mTxtLocation.setText("选择位置");
                    }else {
                        mTxtLocation.setText(mSelectPoiItem.getTitle());
                    }
                }else {
                    mSelectPoiItem = null;
                    mTxtLocation.setText("选择位置");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the home route through ARouter; this method does not call finish.
     */
    @Override
    public void exitActivity() {
        ARouter.getInstance().build("/main/HomeActivity").navigation();
    }

    @Override
    public void initLoaderData() {
    }

    /**
     * Extras are read into fields before the listeners are attached, because the click handlers
     * below read those fields later, when the user taps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity_tour_share);
        mTourid = getIntent().getStringExtra("tourid");
        mCover = getIntent().getStringExtra("cover");
        mContent = getIntent().getStringExtra("content");
        mBlogid = getIntent().getStringExtra("blogid");
        mLongArticleEntity = getIntent().getParcelableExtra("article");
        mLayotPosition  = findViewById(R.id.layout_position);
        mTxtTitle  = findViewById(R.id.txt_title);
        mTxtContent  = findViewById(R.id.txt_content);
        mTxtLocation  = findViewById(R.id.txt_location);
        toolbar_btn_right.setText("发表");
        toolbar_btn_right.setVisibility(View.VISIBLE);
        toolbar_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the optional coordinate, then calls the presenter; the text is passed as
                // typed, with no emptiness check here.
                String shareContent = mTxtContent.getText().toString();
                Coordinate coordinate  = null;
                if (mSelectPoiItem!=null) {
                    coordinate  = new Coordinate();
                    coordinate.setName(mSelectPoiItem.getTitle());
                    String city = mSelectPoiItem.getCityName();
                    String ad = mSelectPoiItem.getAdName();
                    // City, district and snippet are joined with no separator, and empty or null
                    // parts are skipped; for example, city "X", district "Y" and a null snippet
                    // give "XY".
                    StringBuilder address = new StringBuilder();
                    address.append(TextUtils.isEmpty(city)?"":city);
                    address.append(TextUtils.isEmpty(ad)?"":ad);
                    String snippet = mSelectPoiItem.getSnippet();
                    address.append(TextUtils.isEmpty(snippet)?"":snippet);
                    coordinate.setAddress(address.toString());
                    LatLonPoint point = mSelectPoiItem.getLatLonPoint();
                    // Latitude and longitude are stored as strings by concatenation, so 31.23
                    // becomes "31.23"; without a point, both stay unset.
                    if (point!=null) {
                        coordinate.setLat(point.getLatitude()+"");
                        coordinate.setLon(point.getLongitude()+"");
                    }
                }
                if (mLongArticleEntity!=null) {
                    presenter.publishBlog(mBlogid,shareContent,coordinate,mLongArticleEntity);
                }else {
                    presenter.addBlog(mTourid, shareContent, coordinate);
                }
            }
        });
        if (!TextUtils.isEmpty(mContent)) {
            mTxtTitle.setText(mContent);
        }
        if (!TextUtils.isEmpty(mCover)) {
            // Loads the cover as a bitmap and shows it as a 40dp square drawable to the left of
            // the title. setBounds is needed because setCompoundDrawables draws with the bounds
            // already set on the drawable.
            GlideHelper.with(TourShareToBlogActivity.this).asBitmap().load(mCover).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                    drawable.setBounds(0, 0, ScreenUtils2.dp2px(40.0F), ScreenUtils2.dp2px(40.0F));
                    mTxtTitle.setCompoundDrawables(drawable, null, null, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        mLayotPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection to the picker; request code 8 must match the case
                // in onActivityResult, or the result is ignored.
                LocationSelectActivity.startActivityForResult(TourShareToBlogActivity.this,8,mSelectPoiItem);
            }
        });
        mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tour content editor with the tour id and the text received at launch.
                TourRecordContentActivity.startEdit(TourShareToBlogActivity.this,mTourid,mContent);
            }
        });
    }
}
