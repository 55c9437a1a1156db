/*
 * Declares no fields; only the inherited header response content is carried.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class DeleteBlogResponse  extends NtspHeaderResponseBody {

    public DeleteBlogResponse(){
    }
}
