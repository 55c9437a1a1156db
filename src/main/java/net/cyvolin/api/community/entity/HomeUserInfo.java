/*
 * Plain holder for a user's home-page profile, with getters and setters only. Unlike the
 * Parcelable entities beside it, it has no Parcel support, and it checks or converts nothing.
 */
package net.cyvolin.api.community.entity;

public class HomeUserInfo {

    private String nickname;
    private String headphoto;
    /**
     * Integer rather than int, so an unset gender stays null while the int fields default to 0;
     * any caller that unboxes it must handle null.
     */
    private Integer gender;
    private String summary;
    private String city;
    private int followingcount;
    private int fanscount;
    private int likecount;
    private int level;
    private String zjid;
    private int relationtype;
    private int isboxuser;
    private int ismirroruser;
    /**
     * The getter returns this same array and the setter stores the caller's array, with no copy
     * either way.
     */
    private String[] ownvehicles;


    public String getCity() {
        return city;
    }

    public int getFanscount() {
        return fanscount;
    }

    public int getFollowingcount() {
        return followingcount;
    }

    /**
     * May return null, whether set that way by setGender or never set.
     */
    public Integer getGender() {
        return gender;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public int getIsboxuser() {
        return isboxuser;
    }

    public int getIsmirroruser() {
        return ismirroruser;
    }

    public int getLevel() {
        return level;
    }

    public int getLikecount() {
        return likecount;
    }

    public String getNickname() {
        return nickname;
    }

    public String[] getOwnvehicles() {
        return ownvehicles;
    }

    public int getRelationtype() {
        return relationtype;
    }

    public String getSummary() {
        return summary;
    }

    public String getZjid() {
        return zjid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public void setFollowingcount(int followingcount) {
        this.followingcount = followingcount;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setIsboxuser(int isboxuser) {
        this.isboxuser = isboxuser;
    }

    public void setIsmirroruser(int ismirroruser) {
        this.ismirroruser = ismirroruser;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOwnvehicles(String[] ownvehicles) {
        this.ownvehicles = ownvehicles;
    }

    public void setRelationtype(int relationtype) {
        this.relationtype = relationtype;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }
}
