/*
 * Request naming one member by the id given to the constructor.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;

// 微信删除成员
public class DelMemberRequest extends NtspHeaderRequestBody {
    private String id;

    public DelMemberRequest(String id) {
        this.id = id;
    }
}
