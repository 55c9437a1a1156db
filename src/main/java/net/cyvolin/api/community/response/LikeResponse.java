/*
 * A reply body adding no fields; the inherited header holds its code and message.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class LikeResponse extends NtspHeaderResponseBody {
    public LikeResponse(){
    }
}
