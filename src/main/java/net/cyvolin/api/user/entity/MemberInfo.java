/*
 * Member record with alias, head photo, id and phone number, used by SetMembersRequest and
 * SetMembersResponse. Unlike MemberInfoView it has no nickname or zjid, so those values cannot
 * travel in it.
 */
package net.cyvolin.api.user.entity;

public class MemberInfo {

    private String alias;//别名
    private String headphoto;//头像
    private String id;//成员id
    private String phonenumber;//电话

    public String getAlias() {
        return alias;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getId() {
        return id;
    }

    public String getPhonenumber() {
        return phonenumber;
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

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
