/*
 * Request body that carries the blogid passed to its constructor.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class DeleteBlogRequest extends NtspHeaderRequestBody {
    private String blogid;

    public DeleteBlogRequest(String blogid) {
        this.blogid = blogid;
    }
}
