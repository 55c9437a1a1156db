/*
 * Holds no data beyond the header response base it extends.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class UnLikeResponse extends NtspHeaderResponseBody {
    public UnLikeResponse(){
    }
}
