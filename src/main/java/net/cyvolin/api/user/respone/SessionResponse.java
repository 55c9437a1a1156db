/*
 * Response that exposes one SessionInfoBean, from the database entity package, as a public field.
 */
package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.database.entity.SessionInfoBean;

public class SessionResponse extends NtspHeaderResponseBody {
    public SessionInfoBean session;
}
