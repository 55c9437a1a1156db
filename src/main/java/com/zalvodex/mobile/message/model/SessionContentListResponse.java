/*
 * Response for one page of a session's detail. It holds header data naming both sides of the
 * conversation and their avatars, the session type as an int and the page's `SessionContent`
 * items. The `nextid` cursor drives loading of the next page. The fields are public and mirrored
 * by accessors, so either path reads and writes the same values.
 */
package com.zalvodex.mobile.message.model;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.message.entity.SessionContent;

import java.util.List;

/**
 * 会话详情
 * 
 */
public class SessionContentListResponse extends ApiResponseBean {
	public String toid;
	public String tousername;
	public String toheadurl;
	public String fromusername;
	/**
	 * Defaults to 0 when absent from the source data, so 0 cannot be told apart from a missing
	 * value.
	 */
	public int sessiontype;
	public String fromheadurl;
	public String nextid;// 链表的后向指针，如果值为空字符串，表示没有更多的数据了,
	/**
	 * Each item's nested `DetailIDEvent`, if present, is tied to that item as its enclosing
	 * instance.
	 */
	public List<SessionContent> list;
	

	public String getToid() {
		return toid;
	}

	public String getTousername() {
		return tousername;
	}

	public String getToheadurl() {
		return toheadurl;
	}

	public String getFromusername() {
		return fromusername;
	}

	public int getSessiontype() {
		return sessiontype;
	}

	public String getFromheadurl() {
		return fromheadurl;
	}

	public String getNextid() {
		return nextid;
	}

	public List<SessionContent> getList() {
		return list;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public void setToheadurl(String toheadurl) {
		this.toheadurl = toheadurl;
	}

	public void setFromusername(String fromusername) {
		this.fromusername = fromusername;
	}

	public void setSessiontype(int sessiontype) {
		this.sessiontype = sessiontype;
	}

	public void setFromheadurl(String fromheadurl) {
		this.fromheadurl = fromheadurl;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	public void setList(List<SessionContent> list) {
		this.list = list;
	}
}
