package com.zalvodex.mobile.entity;

import android.os.Build;
import android.text.TextUtils;

import net.cyvolin.database.entity.SessionInfoBean;

import app.support.ConfigConstants;

import app.storage.SessionManager;

public class NtspheaderBean {
	private String apikey;
	private String corpid;
	private int errcode;
	private String errmsg;
	private String sessionid;
	private String zjid = "-1";
	private String mdinfo;
	private String version;
	private String productid;

	/**
	 * Builds a new header on every call. Login state is read at call time, so a header built
	 * before login keeps sessionid and zjid at -1.
	 */
	public static NtspheaderBean getInstance() {
		NtspheaderBean header = new NtspheaderBean();
		header.setApikey("YOUR_API_KEY");
		
		header.setVersion("6.3.7");
		// Joins base URL, device and OS with '|', e.g. baseUrl|BRAND MODEL|Android13; there is no
		// space before the release number.
		header.setMdinfo(ConfigConstants.baseUrl + "|" + Build.BRAND + " "
				+ Build.MODEL + "|Android" + Build.VERSION.RELEASE);
		header.setCorpid("1001");
		header.setProductid("1002");
		// Both branches assign sessionid and zjid, so a header from here never leaves them null.
		if (SessionManager.getInstance().isSessionValid()) {
			SessionInfoBean loginbean = SessionManager.getInstance().getSession();
			header.setSessionid(loginbean.getSessionid());
			header.setZjid(loginbean.getZjid());
		} else {
			header.setSessionid("-1");
			header.setZjid("-1");
		}
		return header;
	}

	public String getApikey() {
		return apikey;
	}

	public String getCorpid() {
		return corpid;
	}

	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getMdinfo() {
		return mdinfo;
	}

	public String getProductid() {
		// Null or empty reads as -1, and the field itself is overwritten with -1.
		if (TextUtils.isEmpty(productid)) {
			productid = "-1";
		}
		return productid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getVersion() {
		return version;
	}

	public String getZjid() {
		return zjid;
	}

	public void setApikey(String apikey) {
		this.apikey = apikey;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setMdinfo(String mdinfo) {
		this.mdinfo = mdinfo;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setZjid(String zjid) {
		this.zjid = zjid;
	}

}
