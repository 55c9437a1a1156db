/*
 * Reply bean holding an ArrayList of Message entries and five strings (fromheadurl, toheadurl,
 * tousername, tozjid, nextid) behind getters and setters, and copyable through clone.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.ArrayList;

public class SessionContentListResponse extends ApiResponseBean implements Cloneable{
	private String fromheadurl;
	/**
	 * Message resolves from this same package, since no import names it.
	 */
	private ArrayList<Message> list;
	private String nextid;
	private String toheadurl;
	private String tousername;
	private String tozjid;

	/**
	 * The copy is shallow: the strings and the list object are shared with the original, so adding
	 * to the copy's list also changes the original's.
	 */
	@Override
	public Object clone() {
        SessionContentListResponse o = null;
        // If the clone call throws, the stack trace is printed and null is returned, so callers
        // should check the result for null.
        try {
            o = (SessionContentListResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

	public String getFromheadurl() {
		return fromheadurl;
	}

	public ArrayList<Message> getList() {
		return list;
	}

	public String getNextid() {
		return nextid;
	}

	public String getToheadurl() {
		return toheadurl;
	}

	public String getTousername() {
		return tousername;
	}

	public String getTozjid() {
		return tozjid;
	}

	public void setFromheadurl(String fromheadurl) {
		this.fromheadurl = fromheadurl;
	}

	public void setList(ArrayList<Message> list) {
		this.list = list;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	public void setToheadurl(String toheadurl) {
		this.toheadurl = toheadurl;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public void setTozjid(String tozjid) {
		this.tozjid = tozjid;
	}

}
