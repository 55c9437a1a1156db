/*
 * Node-tree list for the blog detail page. It has a BlogDetailData header at position 0, then
 * comments, their replies, expand-more rows and an optional trailing load-more row. getItemType
 * maps each node class to a view type. insertComment removes the load-more row and adds a newly
 * posted comment or reply in place, passing authorZjid (set through setTargetId) into every node
 * it creates.
 */
package net.cyvolin.community.detail.adapter;

import androidx.annotation.NonNull;

import java.util.List;

import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.community.R;
import net.cyvolin.community.comment.adapter.CommentAdapter;

import com.chad.library.adapter.base.entity.node.BaseNode;

import node.CommentNode;
import node.ExpandMoreNode;
import node.ReplyCommentItem;

import provider.BlogDetailProvider;
import provider.CommentProvider;

import item.BlogDetailData;
import item.LoadMoreItem;

public class ContentImageTxtCommentAdapter extends CommentAdapter {
    public LoadMoreItem loadMoreItem;

    public ContentImageTxtCommentAdapter() {
        super(null);
        addNodeProvider(new BlogDetailProvider());
        addNodeProvider(new CommentProvider());
        // Child clicks are reported only for the txt_content_comment view.
        addChildClickViewIds(R.id.txt_content_comment);
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        BaseNode commentListItem = list.get(position);
        if (commentListItem instanceof BlogDetailData) {
            return 0;
        }
        if (commentListItem instanceof CommentNode) {
            return 1;
        }
        if (commentListItem instanceof ReplyCommentItem) {
            return 2;
        }
        if (commentListItem instanceof ExpandMoreNode) {
            return 3;
        }
        // Any other node class falls back to type 0, the header type.
        return commentListItem instanceof LoadMoreItem ? 4 : 0;
    }

    @Override
    public void insertComment(int position, Comment comment) {
        if (getItemCount() <= 0) {
            return;
        }
        LoadMoreItem loadMoreItem = this.loadMoreItem;
        if (loadMoreItem != null) {
            try {
                // If removal through the adapter throws, the row is taken to be at index 1 and the
                // view is notified directly. The field is cleared in either case.
                remove(loadMoreItem);
            } catch (Exception unused) {
                notifyItemRemoved(1);
                compatibilityDataSizeChanged(0);
                notifyItemRangeChanged(1, 1);
            } finally {
                this.loadMoreItem = null;
            }
        }
        // A negative position means a top-level comment. It goes at position 1, just below the header,
        // and is scrolled into view. A non-negative position below the data size adds a reply; larger
        // values are ignored.
        if (position < 0) {
            addData(1, new CommentNode(comment, this.authorZjid));
            getRecyclerView().smoothScrollToPosition(1);
        } else if (position < getData().size()) {
            int parent = findParentNode(position);
            // For a reply at 3 whose parent comment is at 1, the new reply becomes the first child
            // of item 1. When findParentNode returns a negative value, the item at position itself
            // is used as the parent.
            nodeAddData(getItem(parent >= 0 ? parent : position), 0, new ReplyCommentItem(comment, this.authorZjid));
        }
    }

    public void setTargetId(String authorZjid) {
        this.authorZjid = authorZjid;
    }

    /**
     * An existing header at 0 is replaced in place, and otherwise one is inserted there, so
     * repeated calls keep a single header.
     */
    public void setHeaderItem(BlogDetailData blogDetailData) {
        if (getItemCount() > 0 && (getItem(0) instanceof BlogDetailData)) {
            setData(0, blogDetailData);
        } else {
            addData(0, blogDetailData);
        }
    }

    /**
     * The same LoadMoreItem is reused and appended at the end until insertComment clears the
     * field.
     */
    public void showLoadMore() {
        if (this.loadMoreItem == null) {
            this.loadMoreItem = new LoadMoreItem();
        }
        addData(this.loadMoreItem);
    }
}
