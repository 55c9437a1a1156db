/*
 * Draws the expand row that follows a comment's replies and, when tapped, swaps that row for the
 * comment's full reply list. The row shows the node's count. On click it finds the owning comment
 * through CommentAdapter.findParentPosition, removes itself, and replaces the comment's children
 * with one ReplyCommentItem per sub-comment.
 */
package net.cyvolin.community.comment.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.community.R;

import node.CommentNode;
import node.ExpandMoreNode;
import node.ReplyCommentItem;

import com.chad.library.adapter.base.entity.node.BaseNode;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

/**
 * Provider for expand rows. getItemViewType() returns 3, matching CommentAdapter.getItemType.
 */
public class ExpandMoreNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_item_comment_expand_more;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode commentListItem) {
        // Only ExpandMoreNode items reach this provider, through view type 3.
        ExpandMoreNode expandMoreNode = (ExpandMoreNode) commentListItem;
        baseViewHolder.setText(R.id.txt_expand_more_count, expandMoreNode.getExpandMoreCount());
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        BaseNodeAdapter adapter = getAdapter();
        if (adapter instanceof CommentAdapter) {
            CommentAdapter commentAdapter = (CommentAdapter) adapter;
            // Looked up before removeAt, because the search compares the node at position against
            // footer nodes, and that node is gone afterwards.
            int parentPosition = commentAdapter.findParentPosition(position);
            // The expand row sits below its comment, so the comment keeps its position after removeAt.
            adapter.removeAt(position);
            BaseNode item = adapter.getItem(parentPosition);
            if (item instanceof CommentNode) {
                CommentNode commentNode = (CommentNode) item;
                // With one reply or none, nothing is rebuilt after removeAt.
                if (commentNode.getComment().getSubcomment().size() > 1) {
                    List<ReplyCommentItem> subComments = new ArrayList<>();
                    // Every sub-comment becomes a reply row carrying the comment's author id; for
                    // example, four sub-comments give four rows in place of the children shown
                    // before.
                    for (net.cyvolin.api.community.entity.Comment subComment : commentNode.getComment().getSubcomment()) {
                        subComments.add(new ReplyCommentItem(subComment, commentNode.getAuthorZjid()));
                    }
                    adapter.nodeReplaceChildData(item, subComments);
                }
            }
        }
    }
}
