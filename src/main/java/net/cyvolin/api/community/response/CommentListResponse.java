/*
 * Carries an array of comments and a next id string on top of the header response base; both are
 * stored and returned as given, and stay null until set.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Comment;

public class CommentListResponse extends NtspHeaderResponseBody {
    private Comment[] comments;

    private String nextid;

    public Comment[] getComments() {
        return comments;
    }

    public String getNextid() {
        return nextid;
    }

    public void setComments(Comment[] comments) {
        this.comments = comments;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
