/*
 * A leaf node for one reply under a comment, carrying the reply and the zjid passed to it;
 * getChildNode returns null, so the node tree ends here.
 */
package node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.cyvolin.api.community.entity.Comment;

/**
 * A reply row under a CommentNode.
 */
public class ReplyCommentItem extends BaseNode {
    private final Comment comment;
    private final String authorZjid;

    public ReplyCommentItem(Comment comment, String authorZjid) {
        this.comment = comment;
        this.authorZjid = authorZjid;
    }

    public Comment getComment() {
        return comment;
    }

    public String getAuthorZjid() {
        return authorZjid;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
