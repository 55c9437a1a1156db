package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

/**
 * Request body naming a blog, and optionally a comment, by id.
 */
public class LikeRequest extends NtspHeaderRequestBody {
    private String blogid;
    private String commentid;

    public LikeRequest(String blogid) {
        this.blogid = blogid;
    }

    /**
     * The comment id comes first here; the one-argument form leaves commentid null.
     */
    public LikeRequest(String commentid, String blogid) {
        this.commentid = commentid;
        this.blogid = blogid;
    }
}
