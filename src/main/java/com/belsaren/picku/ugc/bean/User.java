package com.belsaren.picku.ugc.bean;

/**
 * A community user as the server describes them.
 */
public class User {
    public String name;
    public String avatarUrl;

    public User(String name, String avatarUrl) {
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
