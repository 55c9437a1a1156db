package api;

import java.util.HashMap;

import app.net.BaseRequestParams;

/**
 * Base of the static API classes: each request's parameters start from a fresh map holding the
 * ntspheader (api key, version, device and session). The three names are one map; the API classes
 * use them interchangeably.
 */
public class ApiBase {

    public static HashMap<String, Object> getParams() {
        return BaseRequestParams.getBaseRequestParams();
    }

    public static HashMap<String, Object> createParams() {
        return getParams();
    }

    public static HashMap<String, Object> getSignedParams() {
        return getParams();
    }
}
