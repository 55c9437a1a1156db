/*
 * Sends one MemberInfo. The constructor keeps the caller's reference, so later changes to that
 * object show through here.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.user.entity.MemberInfo;

// 微信设置成员
public class SetMembersRequest extends NtspHeaderRequestBody {
    private MemberInfo meminfo;

    public SetMembersRequest(MemberInfo meminfo) {
        this.meminfo = meminfo;
    }
}
