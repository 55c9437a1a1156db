package net.cyvolin.api;

import com.zalvodex.mobile.entity.NtspheaderBean;

/**
 * Body of every request: the ntspheader (api key, version, device, session) taken when the
 * request object is built; subclasses add their own fields beside it.
 */
public class NtspHeaderRequestBody {
    public NtspheaderBean ntspheader = NtspheaderBean.getInstance();
}
