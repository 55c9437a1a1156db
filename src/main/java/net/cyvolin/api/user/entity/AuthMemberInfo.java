/*
 * Describes one entry in the authorized list of AuthListResponse: the member's ids, nickname,
 * alias, photo and phone, the permission record it belongs to, and whether that permission is on.
 * It implements Serializable, and every field is a String or a boolean, so it can go through Java
 * serialization. No serialVersionUID is declared, so the computed default applies, and adding,
 * removing or renaming fields changes it.
 */
package net.cyvolin.api.user.entity;

import java.io.Serializable;

public class AuthMemberInfo implements Serializable {
    private String alias;// 别名
    private String authid;// 权限id
    private String authorizee;// 授权人id
    private String headphoto;// 头像
    private String memberid;// 成员id
    private String nickname;// 昵称
    private String phonenumber;// 手机号
    /**
     * A primitive boolean, so it reads false until setStatus is called; isStatus follows the
     * JavaBean getter form for booleans.
     */
    private boolean status;// 权限当前状态

    public String getAlias() {
        return alias;
    }

    public String getAuthid() {
        return authid;
    }

    public String getAuthorizee() {
        return authorizee;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setAuthorizee(String authorizee) {
        this.authorizee = authorizee;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
