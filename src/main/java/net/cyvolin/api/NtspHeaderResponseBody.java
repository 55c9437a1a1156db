package net.cyvolin.api;

import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * Body of every reply, read through its ntspheader: the result code (0 is success) and message.
 * A reply without a header reads as code -1.
 */
public class NtspHeaderResponseBody extends ApiResponseBean {

    public int getCode() {
        return getNtspheader() == null ? -1 : getNtspheader().getErrcode();
    }

    public String getMessage() {
        return getNtspheader() == null ? null : getNtspheader().getErrmsg();
    }
}
