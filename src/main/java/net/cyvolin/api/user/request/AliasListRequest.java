/*
 * Has no fields of its own; the inherited NtspHeaderRequestBody content is the whole request.
 */
package net.cyvolin.api.user.request;

import net.cyvolin.api.NtspHeaderRequestBody;

public class AliasListRequest extends NtspHeaderRequestBody {
   // 获取用户别名关系
}
