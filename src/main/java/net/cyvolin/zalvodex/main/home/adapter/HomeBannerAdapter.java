package net.cyvolin.zalvodex.main.home.adapter;

import app.support.GlideHelper;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import net.cyvolin.api.home.entity.ExhibitData;
import net.cyvolin.zalvodex.R;
import net.cyvolin.zalvodex.databinding.MainItemHomeBannerExhibitBinding;

public class HomeBannerAdapter extends BaseBannerAdapter<ExhibitData> {
    @Override
    public void bindData(BaseViewHolder<ExhibitData> baseViewHolder, ExhibitData exhibitData, int position, int pageSize) {
        // Binds onto the view inflated from the layout that getLayoutId returns, so this binding class and
        // that layout must match.
        MainItemHomeBannerExhibitBinding binding = MainItemHomeBannerExhibitBinding.bind(baseViewHolder.itemView);
        //加载图片
        GlideHelper.with(binding.mainItemHomeBanner)
                .load(exhibitData.imageurl)
                .into(binding.mainItemHomeBanner);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every position uses the same layout, so the banner has a single view type.
        return R.layout.main_item_home_banner_exhibit;
    }
}
