package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;

// 微信删除授权
public class CancelAuthResponse extends NtspHeaderResponseBody {


}
