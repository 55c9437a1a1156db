/*
 * Binds each SimpleRVMEvent to a row showing its category name, event time and preview image, and
 * shows a play icon only for media type 2. Text fields are set exactly as the getters return them.
 */
package net.cyvolin.zalvodex.main.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.support.GlideHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.home.entity.SimpleRVMEvent;
import net.cyvolin.zalvodex.R;

public class HomeVideoRvmAdapter extends BaseQuickAdapter<SimpleRVMEvent, BaseViewHolder> {

    public HomeVideoRvmAdapter() {
        super(R.layout.main_item_home_video_rvm);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SimpleRVMEvent simpleRVMEvent) {
        //设置信息
        baseViewHolder.setText(R.id.main_txt_home_rvm_type, simpleRVMEvent.getCatename());
        // The time string is shown as received; any formatting has to happen before the event
        // reaches the adapter.
        baseViewHolder.setText(R.id.main_txt_home_rvm_time, simpleRVMEvent.getEventtime());
        //媒体类型为2时显示播放图标
        baseViewHolder.setVisible(R.id.main_img_home_rvm_play, simpleRVMEvent.getMediatype() == 2);
        //预览图
        GlideHelper.with(getContext()).load(simpleRVMEvent.getPreviewurl())
                .into((ImageView) baseViewHolder.getView(R.id.main_img_home_rvm_preview));
    }
}
