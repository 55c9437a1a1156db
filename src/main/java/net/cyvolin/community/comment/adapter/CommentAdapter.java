/*
 * Holds the comment list as a tree for the BaseNodeAdapter: top-level CommentNode rows,
 * ReplyCommentItem children and ExpandMoreNode footers, each mapped to a view type and its
 * provider. Every node it builds carries the author id given to the constructor. The fragment's
 * observers call addComments, insertComment and updateLikeState, while ExpandMoreNodeProvider uses
 * findParentPosition. The load-more footer comes from implementing LoadMoreModule.
 */
package net.cyvolin.community.comment.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.community.R;

import node.CommentNode;
import node.ExpandMoreNode;
import node.ReplyCommentItem;

import provider.CommentNodeProvider;
import provider.SubCommentNodeProvider;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class CommentAdapter extends BaseNodeAdapter implements LoadMoreModule {
    /**
     * 作者zjid
     */
    public String authorZjid;

    public CommentAdapter(String authorZjid) {
        super();
        this.authorZjid = authorZjid;
        addNodeProvider(new CommentNodeProvider());
        addNodeProvider(new SubCommentNodeProvider());
        // The footer provider draws the node a comment returns as its footer, placed after its
        // children.
        addFooterNodeProvider(new ExpandMoreNodeProvider());
        // Taps on these child views go to the listener set with setOnItemChildClickListener
        // instead of being handled as a whole-row tap.
        addChildClickViewIds(R.id.img_comment_like, R.id.txt_comment_content, R.id.txt_comment_second_content, R.id.txt_comment_time);
    }

    /**
     * Any unknown item falls back to type 1. ExpandMoreNodeProvider.getItemViewType() returns 3 to match this
     * mapping.
     */
    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        BaseNode commentListItem = list.get(position);
        if (commentListItem instanceof CommentNode) {
            return 1;
        }
        if (commentListItem instanceof ReplyCommentItem) {
            return 2;
        }
        if (commentListItem instanceof ExpandMoreNode) {
            return 3;
        }
        return 1;
    }

    /**
     * A negative position adds a new top-level comment at the top and scrolls there, a position
     * inside the list adds a reply, and a position at or past the end does nothing. Example: if
     * row 1 is a comment and row 3 is one of its replies, position 3 finds parent 1 and the new
     * reply becomes row 1's first child. Position 1 has no parent, so row 1 itself is used.
     */
    public void insertComment(int position, Comment comment) {
        if (position < 0) {
            // 如果 position 为负，则在开头插入
            addData(0, new CommentNode(comment, this.authorZjid));
            getRecyclerView().smoothScrollToPosition(0); // 滚动到第一项
        } else if (position < getData().size()) {
            // 否则将回复插入到该位置所属的评论下
            int commentPosition = findParentNode(position);
            // When findParentNode gives a negative value, the row at position itself is used as the parent.
            nodeAddData(getItem(commentPosition >= 0 ? commentPosition : position), 0, new ReplyCommentItem(comment, this.authorZjid));
        }
    }

    /**
     * Null entries are skipped. An array holding only nulls still reaches addData and loadMoreComplete with an
     * empty list.
     */
    public void addComments(Comment... comments) {
        // A null or empty array changes nothing and leaves the load-more state as it is.
        if (null != comments && comments.length > 0) {
            List<CommentNode> newCommentNodes = new ArrayList<>();
            for (Comment comment : comments) {
                if (null != comment) {
                    newCommentNodes.add(new CommentNode(comment, this.authorZjid));
                }
            }
            addData(newCommentNodes);
            // Rows are appended in array order after the existing ones; loadMoreComplete then lets
            // the footer request the next page.
            getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Returns -1 for position 0 or less, and when no earlier row's footer node equals the child. The scan
     * walks back one row at a time, so its cost grows with the position.
     */
    public int findParentPosition(int childPosition) {
        // 确保我们不在开头访问（position = 0）
        if (childPosition <= 0) {
            return -1;
        }

        // Example: for child 5, rows 4, 3 and so on are checked in turn; if row 2's footer node
        // equals the child, 2 is returned.
        BaseNode childNode = this.getData().get(childPosition);
        // 向上搜索父项
        for (int i = childPosition - 1; i >= 0; i--) {
            BaseNode potentialParent = this.getData().get(i);
            // 父项是以该节点为尾部节点的项
            if (potentialParent instanceof NodeFooterImp) {
                if (childNode.equals(((NodeFooterImp) potentialParent).getFooterNode())) {
                    return i;
                }
            }
        }
        return -1; // 未找到父级
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        // BRVAH calls this because the adapter implements LoadMoreModule; the module it returns is
        // what getLoadMoreModule gives the fragment.
        return new BaseLoadMoreModule(adapter);
    }

    public void updateLikeState(int position, String commentId, boolean isLike) {
        // Positions at or past the end are ignored.
        if (position >= this.getData().size()) {
            return;
        }
        BaseNode item = this.getItem(position);
        Comment comment = null;
        if (item instanceof CommentNode) {
            comment = ((CommentNode) item).getComment();
        } else if (item instanceof ReplyCommentItem) {
            comment = ((ReplyCommentItem) item).getComment();
        }
        if (comment == null) {
            return;
        }
        // The id check skips a position that now holds a different comment. On a match the liked
        // flag is stored as 1 or 0 and the count moves by one: for example, 7 becomes 8 on a like
        // and 6 on an unlike.
        if (comment.getCommentid().equals(commentId)) {
            comment.setLiked(isLike ? 1 : 0);
            comment.setLikecount(isLike ? comment.getLikecount() + 1 : comment.getLikecount() - 1);
            this.notifyItemChanged(position);
        }
    }
}
