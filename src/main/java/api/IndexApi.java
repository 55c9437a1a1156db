/*
 * Each method builds a header map and posts to a /dx/health path, naming the class the reply is
 * parsed into; no vehicle id is ever sent. Five methods go through postRequest, while
 * loadIndexContrast goes through sendRequest so it can carry what and a true flag.
 */
package api;

import app.network.ApiResponseListener;
import app.network.RequestManager;

import com.zalvodex.mobile.api.response.AllIndexLatestResponse;
import com.zalvodex.mobile.api.response.FaultLatestResponse;
import com.zalvodex.mobile.api.response.FullWOCLatestRequest;
import com.zalvodex.mobile.api.response.IndexContrastResponse;
import com.zalvodex.mobile.api.response.IndexLatestResponse;
import com.zalvodex.mobile.api.response.WOCItemResponse;

import java.util.HashMap;

/**
 * The vehicle-health calls: latest indexes and faults of the session's current vehicle, the
 * working-condition items and one index's contrast. Each is one POST; the result arrives through
 * the listener.
 */
public class IndexApi extends ApiBase {

	/** 全部指标的最新值 */
	public static void queryAllIndexLatest(int index, ApiResponseListener<AllIndexLatestResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		// The index is sent as the int given, with no range check here.
		params.put("index", index);
		RequestManager.getInstance().postRequest("/dx/health/getallindexlatest", params, AllIndexLatestResponse.class, listener, tag);
	}

	/** 某一指标的最新值 */
	public static void getLatestIndex(String key, int index, ApiResponseListener<IndexLatestResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("key", key);
		// The same key and index pair that loadIndexContrast sends.
		params.put("index", index);
		RequestManager.getInstance().postRequest("/dx/health/getindexlatest", params, IndexLatestResponse.class, listener, tag);
	}

	/** 最新的完整工况 */
	public static void getFullWOCLatest(ApiResponseListener<FullWOCLatestRequest> listener, Object tag) {
		// The reply class is named as a request but is used here as the parse target.
		RequestManager.getInstance().postRequest("/dx/health/getwoclatest", createParams(), FullWOCLatestRequest.class, listener, tag);
	}

	/** 最新故障 */
	public static void requestLatestFault(ApiResponseListener<FaultLatestResponse> listener, Object tag) {
		// Only the header is sent.
		RequestManager.getInstance().postRequest("/dx/health/getfaultlatest", createParams(), FaultLatestResponse.class, listener, tag);
	}

	/** 工况项目字典 */
	public static void loadWocItems(ApiResponseListener<WOCItemResponse> listener, Object tag) {
		// Only the header is sent.
		RequestManager.getInstance().postRequest("/dx/health/getwocitems", createParams(), WOCItemResponse.class, listener, tag);
	}

	/**
	 * 指标对比; what comes back in the listener's callbacks.
	 */
	public static void loadIndexContrast(int what, String key, int index, ApiResponseListener<IndexContrastResponse> listener, Object tag) {
		HashMap<String, Object> params = createParams();
		params.put("key", key);
		params.put("index", index);
		// Unlike the other methods this one uses sendRequest, which takes what as its first
		// argument and a trailing true.
		RequestManager.getInstance().sendRequest(what, "/dx/health/getindexcontrast", params, IndexContrastResponse.class, listener, tag, true);
	}
}
