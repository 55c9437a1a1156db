/*
 * Member record used by MemberListResponse, MemberInfoResponse and the unauthorized list of
 * AuthListResponse. It has MemberInfo's four fields plus nickname and zjid. All six fields are
 * strings that stay null until their setters run, and none of the setters checks its value.
 */
package net.cyvolin.api.user.entity;

public class MemberInfoView {
    private String alias;// 别名
    private String headphoto;// 头像
    private String id;// 成员id
    private String nickname;// 昵称
    private String phonenumber;// 电话
    private String zjid;// 座驾id

    public String getAlias() {
        return alias;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getZjid() {
        return zjid;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }
}
