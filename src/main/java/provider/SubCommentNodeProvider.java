/*
 * Binds the reply rows of the comment tree: each reply node is cast to ReplyCommentItem, and its
 * comment is drawn by CommentNodeProvider.bindComment, aimed at this layout's content text view.
 */
package provider;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.community.R;

import node.ReplyCommentItem;

/**
 * Reply rows, type 2 (CommentAdapter.getItemType).
 */
public class SubCommentNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_item_comment_second;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
        // The cast requires that only ReplyCommentItem nodes are placed under type 2.
        CommentNodeProvider.bindComment(holder, ((ReplyCommentItem) item).getComment(), R.id.txt_comment_second_content);
    }
}
