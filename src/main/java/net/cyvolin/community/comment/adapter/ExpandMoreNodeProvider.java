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

import s0.b_2;

import w0.a_2;

/**
 * Provider for expand rows. h() returns 3, matching CommentAdapter.H0.
 */
public class ExpandMoreNodeProvider extends a_2 {
    @Override
    public int h() {
        return 3;
    }

    @Override
    public int i() {
        return R.layout.community_item_comment_expand_more;
    }

    @Override
    public void a(@NonNull BaseViewHolder baseViewHolder, b_2 commentListItem) {
        ExpandMoreNode expandMoreNode = (ExpandMoreNode) commentListItem;
        baseViewHolder.setText(R.id.txt_expand_more_count, expandMoreNode.getExpandMoreCount());
    }

    /**
     * Finds the comment row above this expand row. If that comment has more than one reply, it
     * builds a ReplyCommentItem for each reply, keeping the parent's authorZjid.
     */
    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, b_2 data, int position) {
        BaseNodeAdapter adapter = t();
        if (adapter instanceof CommentAdapter) {
            CommentAdapter commentAdapter = (CommentAdapter) adapter;
            int parentPosition = commentAdapter.findParentPosition(position);
            // dataIndex is taken before i0 runs and is used afterwards to read the item.
            int dataIndex = commentAdapter.P0(parentPosition);
            adapter.i0(parentPosition);
            b_2 item = adapter.getItem(dataIndex);
            if (item instanceof CommentNode) {
                CommentNode commentNode = (CommentNode) item;
                // With one reply or none, nothing is rebuilt after i0.
                if (commentNode.getComment().getSubcomment().size() > 1) {
                    List<ReplyCommentItem> subComments = new ArrayList<>();
                    for (net.cyvolin.api.community.entity.Comment subComment : commentNode.getComment().getSubcomment()) {
                        subComments.add(new ReplyCommentItem(subComment, commentNode.getAuthorZjid()));
                    }
                    adapter.T0(item, subComments);
                }
            }
        }
    }
}
