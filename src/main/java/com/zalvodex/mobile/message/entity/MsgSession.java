/*
 * One row of the session list. The server supplies most fields, while `selected` is held only on
 * the client for multi-select deletion. Every field is public and also has a getter and setter, so
 * writes through either path change the same state.
 */
package com.zalvodex.mobile.message.entity;

public class MsgSession {
	public String lasttime;
	public int sessiontype;
	public String id, toheadurl, toname, content, toid;
	/**
	 * Both typed content holders can be set independently, and nothing here enforces that only one
	 * of them is non-null.
	 */
	public MsgSOFContent sofContent;
	public MsgTourrecordContent tourrecordContent;
	/**
	 * The int defaults to 0 when the source data omits it, which lands on the default state.
	 */
	public int status;// 0，默认，1，已审核驳回，2，已结案
	public boolean canclear;// 有权限显示“清空”
	public boolean candelete;// 是否有删除此会话权限
	
	/**
	 * This is not part of the server data and starts as false on each new instance. List code must
	 * reset it after a delete batch, or stale selections carry over to reused objects.
	 */
	public boolean selected;// 删除状态下是否被选中删除

	public String getLasttime() {
		return lasttime;
	}

	public int getSessiontype() {
		return sessiontype;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setSessiontype(int sessiontype) {
		this.sessiontype = sessiontype;
	}

	public String getToheadurl() {
		return toheadurl;
	}

	public String getToname() {
		return toname;
	}

	public String getContent() {
		return content;
	}

	public void setToheadurl(String toheadurl) {
		this.toheadurl = toheadurl;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public void setSofContent(MsgSOFContent sofContent) {
		this.sofContent = sofContent;
	}
	
	public void setTourrecordContent(MsgTourrecordContent tourrecordContent) {
		this.tourrecordContent = tourrecordContent;
	}

	public MsgSOFContent getSofContent() {
		return sofContent;
	}
	
	public MsgTourrecordContent getTourrecordContent() {
		return tourrecordContent;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isCanclear() {
		return canclear;
	}

	public void setCanclear(boolean canclear) {
		this.canclear = canclear;
	}

	public boolean isCandelete() {
		return candelete;
	}

	public void setCandelete(boolean candelete) {
		this.candelete = candelete;
	}

}
