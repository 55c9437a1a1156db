/*
 * Adds no members of its own; it only gives NtspHeaderResponseBody a distinct type for this
 * response.
 */
package net.cyvolin.api.fence.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class UpdateEnclosureResponse extends NtspHeaderResponseBody {
}
