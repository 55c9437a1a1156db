/*
 * Latest fault reply holding fault and fault index arrays, plus a notice message, a fault count
 * and history faults. The two-argument constructor sets only the two arrays, and toString likewise
 * prints only those two, so the other fields are absent from log text.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.api.entity.HistoryFault;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclehealth.entity.Fault;
import com.zalvodex.mobile.vehiclehealth.entity.FaultIndex;

import java.util.Arrays;

public class FaultLatestResponse extends ApiResponseBean {
	/** 故障 */
	public Fault[] faultset;
	/** 故障指数 */
	public FaultIndex[] faultindexset;

	/** 通知消息 */
	public String noticemsg;
	public int faultcount;
	public HistoryFault[] historyfault;

	public FaultLatestResponse(Fault[] faultset, FaultIndex[] faultindexset) {
		this.faultset = faultset;
		this.faultindexset = faultindexset;
	}

	@Override
	public String toString() {
		return "FaultLatestResponse{" + "faultsetp="
				+ Arrays.toString(faultset) + ", faultindexset="
				+ Arrays.toString(faultindexset) + '}';
	}

	public FaultLatestResponse() {
	}
}
