package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;

// 微信新增成员
public class MemberResponse extends NtspHeaderResponseBody {

}
