/*
 * Binds the post header row, view type 0, filling title, text, time and comment count from a
 * BlogDetailData node.
 */
package provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.community.R;

import item.BlogDetailData;

/**
 * The post header row above the comments, type 0 (ContentImageTxtCommentAdapter.getItemType).
 */
public class BlogDetailProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must match the type the adapter gives header nodes, or they are sent to another
        // provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_item_blog_detail;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
        // The cast assumes only BlogDetailData nodes are given type 0.
        BlogDetailData data = (BlogDetailData) item;
        holder.setText(R.id.txt_blog_title, data.getTitle());
        holder.setText(R.id.txt_blog_text, data.getText());
        holder.setText(R.id.txt_blog_time, data.getAddtime());
        // String.valueOf is needed because setText with an int argument is taken as a string
        // resource id.
        holder.setText(R.id.txt_blog_comment_count, String.valueOf(data.getCommentcount()));
    }
}
