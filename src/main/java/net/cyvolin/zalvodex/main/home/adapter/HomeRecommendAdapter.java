/*
 * Binds each RecommendData item to a row inflated from main_item_home_recommend by loading its
 * imageurl into the row's image view, with no placeholder or error image.
 */
package net.cyvolin.zalvodex.main.home.adapter;

import android.widget.ImageView;

import app.support.GlideHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.home.entity.RecommendData;
import net.cyvolin.zalvodex.R;

public class HomeRecommendAdapter extends BaseQuickAdapter<RecommendData, BaseViewHolder> {

    public HomeRecommendAdapter() {
        // This layout is inflated for every item, and convert expects it to contain
        // iv_item_main_home.
        super(R.layout.main_item_home_recommend);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RecommendData recommendData) {
        //加载图片
        GlideHelper.with(getContext()).load(recommendData.imageurl)
                .into((ImageView) baseViewHolder.getView(R.id.iv_item_main_home));
    }
}
