/*
 * Response body holding one message string; getMessages and setMessages both read and write that
 * single field.
 */
package net.cyvolin.api.fence.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class SMSShareResponse extends NtspHeaderResponseBody {

    private String message;

    public String getMessages() {
        return message;
    }

    public void setMessages(String message) {
        this.message = message;
    }
}
