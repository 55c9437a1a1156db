/*
 * One item in a session's detail list. The item has display fields, a style number and
 * detail-target data given two ways: the raw `detailparas` string and the structured
 * `DetailIDEvent`. Nothing here keeps those two in sync, so code reading one should not assume the
 * other was filled.
 */
package com.zalvodex.mobile.message.entity;

public class SessionContent {
	public String id;
	public String ppid;
	public int detailtype;
	public String detailparas;
	public int style;
	public String img;
	public String title;
	public String content;
	public String addtime;
	/**
	 * Dimensions are strings, not numbers, so layout code must parse them and handle null or
	 * non-numeric values itself.
	 */
	public String width, height;
	public DetailIDEvent detailIDEvent;
	
	/**
	 * This is a non-static inner class, so each instance is bound to an enclosing
	 * `SessionContent`. Creating one outside this class needs the form `outer.new
	 * DetailIDEvent()`.
	 */
	public class DetailIDEvent{
		public int type, affairtype, blogtype;// 外部代办/内部待办 type // 待办类型 affairtype
		/**
		 * Coordinates are strings too and need parsing before any numeric use.
		 */
		public String vehicleid, eventid, blogid, zjid, tourid, rtripid, affid, lon, lat;// eventid(在线办理id),blogid(帖子id);zjid(设备id),tourid(巡检id),rtripid（行程id）,affid（不停车（车辆离开fenceid=-1或返回）实践id）
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPpid() {
		return ppid;
	}

	public void setPpid(String ppid) {
		this.ppid = ppid;
	}

	public int getDetailtype() {
		return detailtype;
	}

	public void setDetailtype(int detailtype) {
		this.detailtype = detailtype;
	}

	public String getDetailparas() {
		return detailparas;
	}

	public void setDetailparas(String detailparas) {
		this.detailparas = detailparas;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public DetailIDEvent getDetailIDEvent() {
		return detailIDEvent;
	}

	public void setDetailIDEvent(DetailIDEvent detailIDEvent) {
		this.detailIDEvent = detailIDEvent;
	}

}
