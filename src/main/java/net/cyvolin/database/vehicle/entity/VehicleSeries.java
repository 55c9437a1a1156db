/*
 * Holds a vehicle series record: an int series id, a brand id and a set of string fields with
 * plain getters and setters, plus an icon bitmap. It is Java-Serializable with a fixed
 * serialVersionUID. The icon is transient, so it is dropped on serialization and comes back null.
 */
package net.cyvolin.database.vehicle.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VehicleSeries implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable while the fields remain compatible;
     * changing it makes previously written instances fail to deserialize.
     */
    private static final long serialVersionUID = 7904896693024187805L;


    /**
     * 车系唯一id*
     */
    private int series_id;

    /**
     * 车品牌唯一id*
     */
    private String brand_id;
    /**
     * 车系名称*
     */
    private String n;
    /**
     * 繁体车名*
     */
    private String nt;

    /**
     * 车系英文简称*
     */
    private String en;

    /**
     * 车系中文名称*
     */
    private String c;

    /**
     * 车系日文名称*
     */
    private String jp;

    /**
     * 车系拼音简拼*
     */
    private String ac;

    /**
     * 车系拼音全拼*
     */
    private String qp;

    /**
     * 车系型号字符*
     */
    private String md;

    /**
     * 车系别名*
     */
    private String ob;

    private String oc;

    /**
     * 车系车标*
     */
    private transient Bitmap icon;

    public String getAc() {
        return ac;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getC() {
        return c;
    }

    public String getEn() {
        return en;
    }

    /**
     * Returns null after deserialization or until setIcon is called, so callers must handle a
     * missing icon.
     */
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
     * Replaces every space with an underscore and stores the result back into qp, so the change
     * persists. For example, after setQp("ab cd") this call and any later serialization both see
     * "ab_cd". replaceAll takes a regex, but a single space has no special meaning in one.
     */
    public String getQp() {
        if (qp != null) {
            qp = qp.replaceAll(" ", "_");
        }
        return qp;
    }


    public int getSeries_id() {
        return series_id;
    }


    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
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
