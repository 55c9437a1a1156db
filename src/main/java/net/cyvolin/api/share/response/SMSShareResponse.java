/*
 * Adds one message string to NtspHeaderResponseBody; its accessors are named getMessages and
 * setMessages although the field is message.
 */
package net.cyvolin.api.share.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class SMSShareResponse extends NtspHeaderResponseBody {
    private String message;

    public String getMessages() {
        return message;
    }

    public void setMessages(String messages) {
        this.message = messages;
    }
}
