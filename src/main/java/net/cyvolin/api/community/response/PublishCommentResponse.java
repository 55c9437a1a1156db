package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Comment;

/** Answer to a published comment: the comment as the server stored it. */
public class PublishCommentResponse extends NtspHeaderResponseBody {
    private Comment comment;

    public Comment getComment() {
        return comment;
    }
}
