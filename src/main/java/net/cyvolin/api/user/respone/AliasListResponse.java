/*
 * Response holding alias entries as a public array field, with no accessors.
 */
package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.user.entity.AliasInfo;

public class AliasListResponse extends NtspHeaderResponseBody {
    public AliasInfo[] list;
}
