/*
 * Request body that carries one commentid, given at construction.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class DeleteCommentRequest extends NtspHeaderRequestBody {
    private String commentid;

    public DeleteCommentRequest(String commentid) {
        this.commentid = commentid;
    }
}
