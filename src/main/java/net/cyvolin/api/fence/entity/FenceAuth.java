/*
 * Plain holder for an id, nickname, alias, photo and status flag with unchecked accessors; it
 * matches AuthUser field for field, except that it lacks phonenumber and does not implement
 * Serializable.
 */
package net.cyvolin.api.fence.entity;

public class FenceAuth {


    /**
     * zjid : [string]
     * nickname : [string]
     * alias : [string]
     * headphoto : [string]
     * status: [bool]
     */

    private String zjid;
    private String nickname;
    private String alias;
    private String headphoto;
    /**
     * A primitive, so an unset status reads as false rather than null, and the getter is isStatus,
     * not getStatus.
     */
    private boolean status;


    public boolean isStatus() {
        return status;
    }

    public String getAlias() {
        return alias;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getZjid() {
        return zjid;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }
}
