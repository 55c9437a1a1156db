/*
 * One entry inside a session's detail. The entry holds plain text fields plus the same two typed
 * content holders that `MsgSession` carries. It is a passive data holder: fields are public and
 * mirrored by accessors, and nothing here validates or links them.
 */
package com.zalvodex.mobile.message.entity;

/**
 * 会话详情单条信息
 * 
 */
public class MsgSessionContent {
	public String id, addtime, title, content, url;
	/**
	 * Kept as an unparsed string. Any structure inside it must be decoded by the caller.
	 */
	public String extdata;
	public MsgSOFContent sofContent;
	public MsgTourrecordContent tourrecordContent;

	public String getExtdata() {
		return extdata;
	}

	public void setExtdata(String extdata) {
		this.extdata = extdata;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public MsgSOFContent getSofContent() {
		return sofContent;
	}

	public MsgTourrecordContent getTourrecordContent() {
		return tourrecordContent;
	}

	public void setSofContent(MsgSOFContent sofContent) {
		this.sofContent = sofContent;
	}
	
	public void setTourrecordContent(MsgTourrecordContent tourrecordContent) {
		this.tourrecordContent = tourrecordContent;
	}

}
