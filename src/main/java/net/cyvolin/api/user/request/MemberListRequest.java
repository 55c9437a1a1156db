package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;

// 微信获取成员列表
public class MemberListRequest extends NtspHeaderRequestBody {

    // 获取成员列表
}
