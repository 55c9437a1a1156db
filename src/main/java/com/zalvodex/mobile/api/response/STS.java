/*
 * Plain holder of nine public string fields, all filled at once by the constructor and rendered by
 * toString with the two secret values masked.
 */
package com.zalvodex.mobile.api.response;

public class STS {
	public String bucket;
	public String keyid;
	public String keysecret;
	public String securitytoken;
	public String filename;
	public String expire;
	public String fileurl;
	public String endpoint;
	public String callbackurl;

	/**
	 * Parameters come in alphabetical order, not field order, so callers must follow that order;
	 * swapping two strings still compiles.
	 */
	public STS(String bucket, String callbackurl,String endpoint, String expire, 
			 String filename,String fileurl,
             String keyid,String keysecret,String securitytoken) {
		super();
		this.bucket = bucket;
		this.keyid = keyid;
		this.keysecret = keysecret;
		this.securitytoken = securitytoken;
		this.filename = filename;
		this.expire = expire;
		this.fileurl = fileurl;
		this.endpoint = endpoint;
		this.callbackurl = callbackurl;
	}
	
	@Override
	public String toString() {
		// keysecret and securitytoken print as *** when set and as null when absent, so this
		// output never shows their values.
		return "STS{" +
				"bucket='" + bucket + '\'' +
				", keyid='" + keyid + '\'' +
				", keysecret='" + (keysecret == null ? null : "***") + '\'' +
				", securitytoken='" + (securitytoken == null ? null : "***") + '\'' +
				", filename='" + filename + '\'' +
				", expire='" + expire + '\'' +
				", fileurl='" + fileurl + '\'' +
				", endpoint='" + endpoint + '\'' +
				", callbackurl='" + callbackurl + '\'' +
				'}';
	}
}
