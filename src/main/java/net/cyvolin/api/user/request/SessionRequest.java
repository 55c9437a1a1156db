/*
 * Adds no fields, so everything the request sends comes from NtspHeaderRequestBody.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class SessionRequest extends NtspHeaderRequestBody {

    // 获取某个用户所有的座驾
}
