/*
 * Request body with a blogid and a startid, both fixed by the constructor and without accessors.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class CommentListRequest extends NtspHeaderRequestBody {
    private String blogid;
    private String startid;

    public CommentListRequest(String blogid, String startid) {
        this.blogid = blogid;
        this.startid = startid;
    }
}
