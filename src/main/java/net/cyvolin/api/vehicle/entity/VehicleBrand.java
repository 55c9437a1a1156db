/*
 * A mutable holder for one brand record. Seven private fields are each reached only through a
 * matching getter and setter, with no validation or logic of its own. Any code that fills or reads
 * it by property name relies on these exact accessor names.
 */
package net.cyvolin.api.vehicle.entity;

/**
 * Neither equals nor hashCode is overridden, so two instances with the same brand code are still
 * different objects in sets, maps and equality checks.
 */
public class VehicleBrand {
    private String brandcode;
    private String brandname;
    private String brandspell;
    private String englishbrandname;
    private String simplebrandspell;
    private String simpleenglishbrandname;
    /**
     * Being a primitive int, an unset sort number reads as 0, so callers cannot tell a missing
     * value from an explicit 0.
     */
    private int sortno;

    public String getBrandcode() {
        return brandcode;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getBrandspell() {
        return brandspell;
    }

    public String getEnglishbrandname() {
        return englishbrandname;
    }

    public String getSimplebrandspell() {
        return simplebrandspell;
    }

    public String getSimpleenglishbrandname() {
        return simpleenglishbrandname;
    }

    public int getSortno() {
        return sortno;
    }

    public void setBrandcode(String brandcode) {
        this.brandcode = brandcode;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setBrandspell(String brandspell) {
        this.brandspell = brandspell;
    }

    public void setEnglishbrandname(String englishbrandname) {
        this.englishbrandname = englishbrandname;
    }

    public void setSimplebrandspell(String simplebrandspell) {
        this.simplebrandspell = simplebrandspell;
    }

    public void setSimpleenglishbrandname(String simpleenglishbrandname) {
        this.simpleenglishbrandname = simpleenglishbrandname;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }
}
