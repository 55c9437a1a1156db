package com.zalvodex.mobile.amap.entity;

import java.util.List;

/**
 * A region of the city list (raw/citymin): n is its name, c its city code, j its pinyin and l the
 * regions under it. first/end mark the first and last city of a letter group in the city picker.
 */
public class GeoRegion {
    private String n;
    private String c;
    private String j;
    private List<GeoRegion> l;
    private boolean first;
    private boolean end;

    public String getN() { return n; }

    public void setN(String n) { this.n = n; }

    public String getC() { return c; }

    public void setC(String c) { this.c = c; }

    public String getJ() { return j; }

    public void setJ(String j) { this.j = j; }

    public List<GeoRegion> getL() { return l; }

    public boolean isFirst() { return first; }

    public void setFirst(boolean first) { this.first = first; }

    public void setEnd(boolean end) { this.end = end; }
}
