/*
 * Plain holder pairing an alias and a head photo with an id; AliasListResponse returns an array of
 * these. Each field starts null and changes only through its setter.
 */
package net.cyvolin.api.user.entity;

public class AliasInfo {
    private String alias;
    private String headphoto;
    private String id;

    public String getAlias() {
        return alias;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getId() {
        return id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setId(String id) {
        this.id = id;
    }
}
