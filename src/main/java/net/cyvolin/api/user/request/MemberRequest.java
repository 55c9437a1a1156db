/*
 * Wraps a single id; unlike most requests here, it does not extend NtspHeaderRequestBody.
 */
package net.cyvolin.api.user.request;

public class MemberRequest {
    private String id;//微信id

    public MemberRequest(String id) {
        this.id = id;
    }
}
