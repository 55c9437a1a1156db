/*
 * Response holding one MemberInfo in a public field, the same type SetMembersRequest sends.
 */
package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.user.entity.MemberInfo;

// 微信设置成员
public class SetMembersResponse extends NtspHeaderResponseBody {
    public MemberInfo meminfo;
}
