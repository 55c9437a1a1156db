/*
 * Response of the unread-message call: a single public flag telling whether unread messages exist.
 */
package net.cyvolin.api.message.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class UnReadResponse extends NtspHeaderResponseBody {
    public boolean existunread;
}
