/*
 * Response body that adds one STSV2 field, exposed through a getter only, so nothing here can set
 * it.
 */
package net.cyvolin.api.aliyun.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import com.zalvodex.mobile.api.response.STSV2;

/**
 * 获取用户令牌接口响应体
 */
public class UserTokenResponse extends NtspHeaderResponseBody {
    private STSV2 stsinfo;

    public STSV2 getStsinfo() {
        return stsinfo;
    }
}
