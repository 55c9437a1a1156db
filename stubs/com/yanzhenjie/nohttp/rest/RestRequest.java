// Stand-in for NoHttp (not served): a request to queue; subclasses turn the body into their type.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import javax.net.ssl.HostnameVerifier;

public abstract class RestRequest<T> {
    private final String url;
    private final RequestMethod method;
    private HostnameVerifier hostnameVerifier;
    private String jsonBody;
    private Object cancelSign;

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * Only the text is kept, unlike NoHttp, which also sets a JSON content type here. In this stub
     * RequestQueue gives every body that content type.
     */
    public void setDefineRequestBodyForJson(String json) {
        this.jsonBody = json;
    }

    public String getDefineRequestBody() {
        return jsonBody;
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public abstract T parseResponse(Headers headers, byte[] bytes) throws Exception;
}
