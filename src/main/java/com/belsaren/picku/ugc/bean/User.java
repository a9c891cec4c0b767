/*
 * Holds a user's public name and avatar URL, set by the constructor, plus a user id that only the
 * setter fills.
 */
package com.belsaren.picku.ugc.bean;

/**
 * A community user as the server describes them.
 */
public class User {
    public String name;
    public String avatarUrl;

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User(String name, String avatarUrl) {
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
