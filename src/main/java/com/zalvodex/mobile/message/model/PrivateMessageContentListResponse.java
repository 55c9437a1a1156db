/*
 * Response for one page of private-message history. It holds header data for both participants,
 * the page's `Message` items and the paging cursor. It also exposes a public clone.
 */
package com.zalvodex.mobile.message.model;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.api.response.Message;

import java.util.List;

public class PrivateMessageContentListResponse extends ApiResponseBean implements Cloneable{	
	public String tozjid;// 我的设备id,
	public String tousername;// 对方username,
	public String toheadurl;// 对方头像,
	public String fromheadurl;// 我的头像,
	public String nextid;// 链表的后向指针，如果值为空字符串，表示没有更多的数据了,
	/**
	 * May be null if the source omitted it, so iterate only after a null check.
	 */
	public List<Message> list;

	public String getTozjid() {
		return tozjid;
	}

	public String getTousername() {
		return tousername;
	}

	public String getToheadurl() {
		return toheadurl;
	}

	public String getFromheadurl() {
		return fromheadurl;
	}

	public String getNextid() {
		return nextid;
	}

	public List<Message> getList() {
		return list;
	}

	public void setTozjid(String tozjid) {
		this.tozjid = tozjid;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public void setToheadurl(String toheadurl) {
		this.toheadurl = toheadurl;
	}

	public void setFromheadurl(String fromheadurl) {
		this.fromheadurl = fromheadurl;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	public void setList(List<Message> list) {
		this.list = list;
	}
	
	/**
	 * Made public and delegates to the superclass clone. If that resolves to `Object.clone`, the
	 * copy is shallow: the clone and the original share the same `list` object, so adding or
	 * removing items through one is visible through the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
