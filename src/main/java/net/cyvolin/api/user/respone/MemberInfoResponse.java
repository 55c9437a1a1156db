/*
 * Wraps one MemberInfoView; unlike the other responses here, it does not extend
 * NtspHeaderResponseBody.
 */
package net.cyvolin.api.user.respone;

import net.cyvolin.api.user.entity.MemberInfoView;

// 微信获取成员信息
public class MemberInfoResponse {

    private MemberInfoView meminfo;

}
