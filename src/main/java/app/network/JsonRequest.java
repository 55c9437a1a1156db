/*
 * A NoHttp request whose reply body is parsed as JSON into a given class with Gson; it defaults to
 * POST when no method is given. parseResponse decodes the bytes to text and logs the URL, status
 * code and body. On any parse error it returns a fresh no-argument instance of the class, or null
 * if that cannot be built.
 */
package app.network;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.zalvodex.mobile.utils.LogUtils;

import app.logging.HttpBodyLogger;

public class JsonRequest<E> extends RestRequest<E> {

    private final Gson gson = new Gson();
    private Class<E> dataClass;

    public JsonRequest(String url, Class<E> dataClass) {
        this(url, RequestMethod.POST, dataClass);
    }

    public JsonRequest(String url, RequestMethod requestMethod, Class<E> dataClass) {
        super(url, requestMethod);
        this.dataClass = dataClass;
    }

    @Override
    public E parseResponse(Headers headers, byte[] bytes) {
        String responseString = StringRequest.parseResponseString(headers, bytes);
        LogUtils.info("http", "Response->> " + this.url() + " responseCode:" + headers.getResponseCode());
        HttpBodyLogger.log("http", responseString);
        try {
            return gson.fromJson(responseString, dataClass);
        } catch (Exception e) {
            LogUtils.error("http", "接口数据解析Json对象失败!!!!!!");
            e.printStackTrace();
            E result = null;
            try {
                // Requires a no-argument constructor; if creating an instance throws, the
                // exception is swallowed and null is returned, which ApiResponseListener.onSucceed
                // reports as a data error.
                result = dataClass.newInstance();
            } catch (Exception e1) {
            }
            return result;
        }
    }

}
