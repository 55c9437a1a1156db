package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;

// 微信删除家人
public class DelMemberResponse extends NtspHeaderResponseBody {


}
