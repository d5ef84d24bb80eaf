package com.quamevo.aiwinball.entity;

/**
 * The signed-in user as the server returns it; token is the session.
 */
public class UserInfo {
    private String token;
    private String phone;
    private String nickname;
    private String gender;
    private String avatar_url;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
