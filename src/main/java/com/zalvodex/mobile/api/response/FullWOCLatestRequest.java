/*
 * Holds the latest full vehicle index report with its score, a result description and exception
 * item names.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclehealth.entity.FullWOC;

// 使用: 获取最近全车指数综合报告
public class FullWOCLatestRequest extends ApiResponseBean {
	public String[] exceptionitems;
	/** 结果描述 */
	public String resultdes;
	/** 全车指数综合评分 */
	public int score;
	/** 最近全车指数综合报告 */
	public FullWOC data;

	@Override
	public String toString() {
		// Only data and score appear; resultdes and exceptionitems are omitted.
		return "FullWOCLatestRequest{" +
				"data=" + data +
				", score=" + score +
				'}';
	}
}
