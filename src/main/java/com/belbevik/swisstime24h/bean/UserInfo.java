/*
 * Holds the logged-in user's profile in eight private String fields, each with a getter and none
 * with a setter. Code outside the class cannot change a value once the object exists, and a getter
 * returns null for any field that was never set.
 */
package com.belbevik.swisstime24h.bean;

/**
 * Profile of the logged-in user, cached in ObjectStore. sex is "1" or "2".
 */
public class UserInfo extends BaseBean {

    private String uid;
    private String tel;
    private String username;
    private String surname;
    private String avatar_pic;
    private String avatar_fid;
    private String sex;
    private String birthday;

    public String getUid() {
        return uid;
    }

    public String getTel() {
        return tel;
    }

    public String getUsername() {
        return username;
    }

    public String getSurname() {
        return surname;
    }

    public String getAvatar_pic() {
        return avatar_pic;
    }

    public String getAvatar_fid() {
        return avatar_fid;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }
}
