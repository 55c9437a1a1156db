/*
 * A mutable holder for one vehicle series record. Ten private fields are each exposed by a plain
 * getter and setter, with no validation, derived values or behaviour. Strings start as null and
 * sortno starts at 0 until a setter or an object-mapping library fills them, and the accessor
 * names must stay as they are for any code that binds by property name.
 */
package net.cyvolin.api.vehicle.entity;

/**
 * Neither equals nor hashCode is overridden, so two instances with identical series codes are
 * treated as distinct, for example as keys or in collections.
 */
public class VehicleSeries {
    private String englishseriesname;
    private String factorycode;
    private String factoryname;
    private String seriescode;
    private String seriesname;
    private String seriesspell;
    private String simpleenglishseriesname;
    private String simpleseriesname;
    private String simpleseriesspell;
    /**
     * Being a primitive int, a missing sort number is indistinguishable from an explicit 0.
     */
    private int sortno;

    public String getEnglishseriesname() {
        return englishseriesname;
    }

    public String getFactorycode() {
        return factorycode;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public String getSeriescode() {
        return seriescode;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public String getSeriesspell() {
        return seriesspell;
    }

    public String getSimpleenglishseriesname() {
        return simpleenglishseriesname;
    }

    public String getSimpleseriesname() {
        return simpleseriesname;
    }

    public String getSimpleseriesspell() {
        return simpleseriesspell;
    }

    public int getSortno() {
        return sortno;
    }

    public void setEnglishseriesname(String englishseriesname) {
        this.englishseriesname = englishseriesname;
    }

    public void setFactorycode(String factorycode) {
        this.factorycode = factorycode;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public void setSeriescode(String seriescode) {
        this.seriescode = seriescode;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public void setSeriesspell(String seriesspell) {
        this.seriesspell = seriesspell;
    }

    public void setSimpleenglishseriesname(String simpleenglishseriesname) {
        this.simpleenglishseriesname = simpleenglishseriesname;
    }

    public void setSimpleseriesname(String simpleseriesname) {
        this.simpleseriesname = simpleseriesname;
    }

    public void setSimpleseriesspell(String simpleseriesspell) {
        this.simpleseriesspell = simpleseriesspell;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }
}
