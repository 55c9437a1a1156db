/*
 * Response for one page of the session list. It holds the page's `MsgSession` rows plus the cursor
 * for requesting the following page.
 */
package com.zalvodex.mobile.message.model;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.message.entity.MsgSession;

import java.util.List;

public class MsgSessionListResponse extends ApiResponseBean {
	/**
	 * An empty string and null are different values, so callers checking for the end should handle
	 * both.
	 */
	public String nextid;// 链表的后向指针，如果值为空字符串，表示没有更多的数据了
	public List<MsgSession> list;

	public List<MsgSession> getList() {
		return list;
	}

	public String getNextid() {
		return nextid;
	}

	public void setList(List<MsgSession> list) {
		this.list = list;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}
}
