/*
 * Pages through the user's mirror media for a photo picker. getListMirrorPhoto requests a page
 * from the model at the stored cursor, turns each media entry into an Image and passes the list to
 * the view. The next id from each response becomes the cursor, and once it comes back empty after
 * the first load, further calls do nothing.
 */
package com.zalvodex.mobile.blog.presenter;

import android.text.TextUtils;

import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.MirrormediaListResponse;
import com.zalvodex.mobile.blog.presenter.contract.MirrorPhotoContract;
import com.zalvodex.mobile.imageselection.bean.Image;

import java.util.ArrayList;
import java.util.List;

import app.net.PresenterCallback;

import app.mvp.BasePresenter;

public class MirrorPhotoPresenter extends BasePresenter<IBlogModel, MirrorPhotoContract.View> implements MirrorPhotoContract.Presenter {
    private String startid;
    private boolean isfirst = true;

    public MirrorPhotoPresenter(IBlogModel model, MirrorPhotoContract.View iView) {
        super(model, iView);
    }

    @Override
    public void getListMirrorPhoto() {
        // After the first page, an empty cursor means the end was reached; the call returns
        // without notifying the view.
        if (!isfirst && TextUtils.isEmpty(startid)) {
            return;
        }
        mModel.getBlogMirrormediaList(startid, new PresenterCallback<MirrormediaListResponse>() {
            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onSucceed(MirrormediaListResponse data) {
                startid = data.getNextid();
                isfirst = false;
                List<Image> list = new ArrayList<>();
                List<MediaBean> medias = data.getMedias();
                // A null or empty media list still reaches the view, as an empty list.
                if (medias != null && medias.size() > 0) {
                    for (MediaBean bean : medias) {
                        // Each Image takes the original and thumbnail, the type, and the width and
                        // height from the media entry; an empty string and 0L fill the other two
                        // arguments.
                        list.add(new Image(bean.getOriginal(), "", 0L, bean.getType(),
                                bean.getThumbnail(), bean.getImgwidth(), bean.getImgheight()));
                    }
                }
                mRootView.showMirrorPhoto(list);
            }
        });
    }
}
