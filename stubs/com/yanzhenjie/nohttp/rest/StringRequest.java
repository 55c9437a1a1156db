// Stand-in for NoHttp (not served): a request whose body is read as text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

public class StringRequest extends RestRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /** Decodes the body with the charset of its Content-Type, UTF-8 when it names none. */
    public static String parseResponseString(Headers headers, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        Charset charset = StandardCharsets.UTF_8;
        MediaType type = headers == null || headers.getContentType() == null ? null : MediaType.parse(headers.getContentType());
        if (type != null && type.charset() != null) {
            charset = type.charset();
        }
        return new String(bytes, charset);
    }

    @Override
    public String parseResponse(Headers headers, byte[] bytes) {
        return parseResponseString(headers, bytes);
    }
}
