package net.cyvolin.api.fence.response;

import net.cyvolin.api.NtspHeaderResponseBody;

/**
 * The reply to adding a fence; the inherited header body holds the whole reply.
 */
public class AddEnclosureResponse extends NtspHeaderResponseBody {
}
