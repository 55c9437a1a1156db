/*
 * Request body that carries a single blogid, set once through the constructor.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class BlogDetailRequest extends NtspHeaderRequestBody {
    private String blogid;

    public BlogDetailRequest(String blogid) {
        this.blogid = blogid;
    }
}
