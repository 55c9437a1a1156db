/*
 * A BaseQuickAdapter over String items whose convert leaves each row's views as the base adapter
 * creates them.
 */
package net.cyvolin.community.detail;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoRecyclerViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected VideoRecyclerViewAdapter() {
        super(0);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
    }
}
