/*
 * Public-field holder shaped like STS, with filepath in place of filename; the constructor takes
 * no filepath, so it stays null until assigned directly.
 */
package com.zalvodex.mobile.api.response;

public class STSV2{

	public String bucket;
	public String keyid;
	public String keysecret;
	public String securitytoken;
	public String filepath;
	public String expire;
	public String fileurl;
	public String endpoint;
	public String callbackurl;

	/**
	 * Arguments are alphabetical by name rather than in field order; a swapped pair of strings
	 * still compiles.
	 */
	public STSV2(String bucket, String callbackurl,String endpoint, String expire,
             String fileurl,
             String keyid,String keysecret,String securitytoken) {
		super();
		this.bucket = bucket;
		this.keyid = keyid;
		this.keysecret = keysecret;
		this.securitytoken = securitytoken;
		this.expire = expire;
		this.fileurl = fileurl;
		this.endpoint = endpoint;
		this.callbackurl = callbackurl;
	}
	
	
	@Override
	public String toString() {
		return "STS{" +
				"bucket='" + bucket + '\'' +
				", keyid='" + keyid + '\'' +
				", keysecret='" + keysecret + '\'' +
				", securitytoken='" + securitytoken +
				'\'' +
				", expire='" + expire + '\'' +
				", fileurl='" + fileurl + '\'' +
				", endpoint='" + endpoint + '\'' +
				", callbackurl='" + callbackurl + '\'' +
				'}';
	}
}
