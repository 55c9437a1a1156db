/*
 * Stores the profile fields that the account screens read and change. getInstance lazily creates
 * one shared object. Any setter called on that object changes what every later getInstance caller
 * sees.
 */
package com.zalvodex.mobile.user.entity;

import java.io.Serializable;

/**
 * The user's profile as the account screens edit it and send it back. getInstance gives the one
 * kept for screens that were handed none.
 */
public class UserInfoBean implements Serializable {

    /**
     * Stays null until the first getInstance call, then holds the same object for the life of the
     * process.
     */
    private static UserInfoBean instance;

    private String nickname;
    private String fullname;
    private String headphoto;
    private int gender;
    private String city;
    private String summary;
    private String tel1;
    private String tel2;
    /**
     * Setters store arrays and strings by reference. Gender defaults to 0 and the rest to null.
     */
    private String[] bindphone;

    /**
     * Synchronized so that two threads calling this at the same moment cannot each create their
     * own object. An instance rebuilt by Java deserialization is a separate object from this one.
     */
    public static synchronized UserInfoBean getInstance() {
        if (instance == null) {
            instance = new UserInfoBean();
        }
        return instance;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The class has no setter for summary, so here it stays null unless the object was filled from
     * outside.
     */
    public String getSummary() {
        return summary;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String[] getBindphone() {
        return bindphone;
    }

    public void setBindphone(String[] bindphone) {
        this.bindphone = bindphone;
    }
}
