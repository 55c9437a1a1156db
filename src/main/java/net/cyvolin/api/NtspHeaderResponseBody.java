package net.cyvolin.api;

import com.zalvodex.mobile.entity.ResponseNtspHeader;

/**
 * Body of every reply: its ntspheader carries the result code (0 is success) and message. A reply
 * without a header reads as code -1.
 */
public class NtspHeaderResponseBody {
    private ResponseNtspHeader ntspheader;

    public ResponseNtspHeader getNtspheader() {
        return ntspheader;
    }

    public int getCode() {
        return ntspheader == null ? -1 : ntspheader.getErrcode();
    }

    public String getMessage() {
        return ntspheader == null ? null : ntspheader.getErrmsg();
    }
}
