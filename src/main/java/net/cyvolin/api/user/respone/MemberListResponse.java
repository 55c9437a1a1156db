/*
 * Response listing members as a public MemberInfoView array that callers read and write directly.
 */
package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.user.entity.MemberInfoView;

// 微信获取成员列表
public class MemberListResponse extends NtspHeaderResponseBody {
    public MemberInfoView[] list;
}
