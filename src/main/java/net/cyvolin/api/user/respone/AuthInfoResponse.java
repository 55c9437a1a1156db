package net.cyvolin.api.user.respone;

import net.cyvolin.api.NtspHeaderResponseBody;

// 微信修改授权设置
public class AuthInfoResponse extends NtspHeaderResponseBody {


}
