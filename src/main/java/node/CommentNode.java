package node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.api.community.entity.Comment;

/**
 * A top-level comment row. Its children start as the first reply only; when there are more
 * replies, an ExpandMoreNode footer offers the rest (ExpandMoreNodeProvider puts them all in).
 */
public class CommentNode extends BaseExpandNode implements NodeFooterImp {
    private final Comment comment;
    private final String authorZjid;
    private final List<BaseNode> childNode = new ArrayList<>();
    private final ExpandMoreNode footerNode;

    public CommentNode(Comment comment, String authorZjid) {
        this.comment = comment;
        this.authorZjid = authorZjid;
        List<Comment> replies = comment.getSubcomment();
        int count = replies == null ? 0 : replies.size();
        if (count > 0) {
            childNode.add(new ReplyCommentItem(replies.get(0), authorZjid));
        }
        footerNode = count > 1 ? new ExpandMoreNode(count - 1) : null;
        setExpanded(true);
    }

    public Comment getComment() {
        return comment;
    }

    public String getAuthorZjid() {
        return authorZjid;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    @Override
    public BaseNode getFooterNode() {
        return footerNode;
    }
}
