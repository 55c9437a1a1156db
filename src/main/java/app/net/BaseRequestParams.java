/*
 * Builds a new map on each call, seeded with the shared NtspheaderBean instance under
 * "ntspheader", for callers to extend with request-specific fields.
 */
package app.net;

import com.zalvodex.mobile.entity.NtspheaderBean;

import java.util.HashMap;

/**
 * 公共请求参数。 其中包含:
 *         1、ntspheader 接口报文头
 */

public class BaseRequestParams {

    /** 获取 公共参数 请求集合 */
    public static HashMap<String, Object> getBaseRequestParams() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("ntspheader", NtspheaderBean.getInstance());
        return params;
    }

}
