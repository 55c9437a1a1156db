/*
 * A mutable holder for one version record, with five fields exposed through plain getters and
 * setters and no logic of its own.
 */
package net.cyvolin.api.vehicle.entity;

public class VehicleVersion {
    private String englishversionname;
    private String seriescode;
    /**
     * Being a primitive int, sortno reads as 0 when never set, so an absent value looks the same
     * as an explicit 0.
     */
    private int sortno;
    private String versioncode;
    private String versionname;

    public String getEnglishversionname() {
        return englishversionname;
    }

    public String getSeriescode() {
        return seriescode;
    }

    public int getSortno() {
        return sortno;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setEnglishversionname(String englishversionname) {
        this.englishversionname = englishversionname;
    }

    public void setSeriescode(String seriescode) {
        this.seriescode = seriescode;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
