/*
 * Base class for request bodies. Each new instance, including subclasses through their implicit
 * super call, points ntspheader at the shared NtspheaderBean instance.
 */
package com.zalvodex.mobile.retrofit.base;

import com.zalvodex.mobile.entity.NtspheaderBean;

public class BaseHeader {
    public NtspheaderBean ntspheader;

    public BaseHeader() {
        this.ntspheader = NtspheaderBean.getInstance();
    }

    public NtspheaderBean getNtspheader() {
        return ntspheader;
    }

    public void setNtspheader(NtspheaderBean ntspheader) {
        this.ntspheader = ntspheader;
    }
}
