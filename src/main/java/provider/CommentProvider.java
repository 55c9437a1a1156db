package provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.community.R;

/**
 * The row shown while the post has no comments (LoadMoreItem, type 4 in
 * ContentImageTxtCommentAdapter.getItemType); its txt_content_comment opens the comment input.
 */
public class CommentProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_item_comment_load_more;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
    }
}
