package com.zalvodex.mobile.vehiclemanage.entity;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Serializable;

/**
 * serialVersionUID must stay fixed, or instances serialized earlier will no longer deserialize.
 */
public class VehicleSeries implements Serializable{

	private static final long serialVersionUID = 7904896693024187805L;
	/**车系中文全拼**/
	private String qp; 
	/**车系英文简称**/
	private String ac; 
	/**原车产地**/
	private String oc; 
	/**车系描述**/
	private String md; 
	/**车系繁体中文名称**/
	private String nt; 
	/**车系代码**/
	private String c; 
	/**车系英文名称**/
	private String en; 
	/**车系日文名称**/
	private String jp; 
	/**车系名称**/
	private String n; 
	/**车系其他名称**/
	private String ob; 
    /**
     * Defaults to 0 until set.
     */
    private int series_id;
    private transient Bitmap icon;
    
    public int getSeries_id() {
        return series_id;
    }
    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }
    /**
     * @return the icon
     */
    public Bitmap getIcon() {
        return icon;
    }
    /**
     * @param icon the icon to set
     */
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
    /**
     * @return the qp, with spaces replaced by underscores
     */
    public String getQp() {
		// This rewrites the stored field, not just the returned value. Any later serialization or
		// getter call sees the underscored form, e.g. "a b" becomes "a_b". Repeated calls change
		// nothing further but log each time.
		if(null!=qp){
			qp = qp.replaceAll(" ", "_");
			 Log.i("test", qp);
		}
		return qp;
	}
	/**
	 * @param qp the qp to set
	 */
	public void setQp(String qp) {
		this.qp = qp;
	}
	/**
	 * @return the ac
	 */
	public String getAc() {
		return ac;
	}
	/**
	 * @param ac the ac to set
	 */
	public void setAc(String ac) {
		this.ac = ac;
	}
	/**
	 * @return the oc
	 */
	public String getOc() {
		return oc;
	}
	/**
	 * @param oc the oc to set
	 */
	public void setOc(String oc) {
		this.oc = oc;
	}
	/**
	 * @return the md
	 */
	public String getMd() {
		return md;
	}
	/**
	 * @param md the md to set
	 */
	public void setMd(String md) {
		this.md = md;
	}
	/**
	 * @return the nt
	 */
	public String getNt() {
		return nt;
	}
	/**
	 * @param nt the nt to set
	 */
	public void setNt(String nt) {
		this.nt = nt;
	}
	/**
	 * @return the c
	 */
	public String getC() {
		return c;
	}
	/**
	 * @param c the c to set
	 */
	public void setC(String c) {
		this.c = c;
	}
	/**
	 * @return the en
	 */
	public String getEn() {
		return en;
	}
	/**
	 * @param en the en to set
	 */
	public void setEn(String en) {
		this.en = en;
	}
	/**
	 * @return the jp
	 */
	public String getJp() {
		return jp;
	}
	/**
	 * @param jp the jp to set
	 */
	public void setJp(String jp) {
		this.jp = jp;
	}
	/**
	 * @return the n
	 */
	public String getN() {
		return n;
	}
	/**
	 * @param n the n to set
	 */
	public void setN(String n) {
		this.n = n;
	}
	/**
	 * @return the ob
	 */
	public String getOb() {
		return ob;
	}
	/**
	 * @param ob the ob to set
	 */
	public void setOb(String ob) {
		this.ob = ob;
	}
}
