/*
 * Request body carrying the upload file type, which the constructor sets once; nothing in this
 * class reads it back.
 */
package net.cyvolin.api.aliyun.request;

import net.cyvolin.api.NtspHeaderRequestBody;

/**
 * 获取普通用户的令牌
 * @type Java Bean
 */
public class TokenRequest extends NtspHeaderRequestBody {
    /**
     * 上传文件类型，1:图片;2:音视频
     */
    private int filetype;
    public TokenRequest(int filetype) {
        this.filetype = filetype;
    }
}
