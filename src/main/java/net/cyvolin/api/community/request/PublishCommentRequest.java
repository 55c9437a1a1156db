/*
 * Request body for a new comment with content, reply targets and a blogid.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class PublishCommentRequest extends NtspHeaderRequestBody {
    private String content;
    private String replyzjid;
    private String replycommentid;
    private String blogid;

    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles; the
     * order is content, replyzjid, replycommentid, blogid.
     */
    public PublishCommentRequest(String content, String replyzjid, String replycommentid, String blogid) {
        this.content = content;
        this.replyzjid = replyzjid;
        this.replycommentid = replycommentid;
        this.blogid = blogid;
    }
}
