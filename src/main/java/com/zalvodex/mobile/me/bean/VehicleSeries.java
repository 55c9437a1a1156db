/*
 * Serializable record of short-named string fields, a numeric id and an icon bitmap; the bitmap is
 * excluded from serialization.
 */
package com.zalvodex.mobile.me.bean;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Serializable;

public class VehicleSeries implements Serializable{
	
	/**
	 * Kept constant so serialized instances still deserialize after compatible edits to the class.
	 */
	private static final long serialVersionUID = 7904896693024187805L;
	
	private String ac;
	private String c;
	private String en;
	/**
	 * Transient, so it is null after deserialization and must be set again with setIcon.
	 */
	private transient Bitmap icon;
	private String jp;
	private String md;
	private String n;
	private String nt;
	private String ob;
	private String oc;
	private String qp;
	private int series_id;
	
	public String getAc() {
		return ac;
	}
	public String getC() {
		return c;
	}
	public String getEn() {
		return en;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public String getJp() {
		return jp;
	}
	public String getMd() {
		return md;
	}
	public String getN() {
		return n;
	}
	public String getNt() {
		return nt;
	}
	public String getOb() {
		return ob;
	}
	public String getOc() {
		return oc;
	}
	
	/**
	 * Rewrites the stored value on each call, turning every space into an underscore, so "a b c"
	 * becomes "a_b_c" and later calls return it unchanged; each call also logs the value under the
	 * tag test.
	 */
	public String getQp() {
		if ( qp != null ) {
			qp = qp.replaceAll(" ", "_");
			Log.i("test", qp);
		}
		return qp;
	}
	public int getSeries_id() {
		return series_id;
	}
	public void setAc(String ac) {
		this.ac = ac;
	}
	public void setC(String c) {
		this.c = c;
	}
	public void setEn(String en) {
		this.en = en;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public void setJp(String jp) {
		this.jp = jp;
	}
	public void setMd(String md) {
		this.md = md;
	}
	public void setN(String n) {
		this.n = n;
	}
	public void setNt(String nt) {
		this.nt = nt;
	}
	public void setOb(String ob) {
		this.ob = ob;
	}
	public void setOc(String oc) {
		this.oc = oc;
	}
	public void setQp(String qp) {
		this.qp = qp;
	}
	public void setSeries_id(int series_id) {
		this.series_id = series_id;
	}
}
