/*
 * Serializable holder for one user's id, names, photo, phone number and a status flag, with plain
 * accessors. It has the same five documented fields as FenceAuth plus phonenumber, and
 * PolygonInfoView keeps an array of these, which is why that array can be serialized along with
 * the view.
 */
package net.cyvolin.api.fence.entity;

import java.io.Serializable;

public class AuthUser implements Serializable {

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
     * Defaults to false until set; the isStatus and setStatus pair exposes it as bean property
     * status.
     */
    private boolean status;
    /**
     * Not among the keys listed in the comment above.
     */
    private String phonenumber;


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

    public String getPhonenumber() {
        return phonenumber;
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

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
