package com.belsaren.picku.free.square.bean;

import com.belsaren.picku.ugc.bean.User;

/**
 * A work posted to the community: its image, an optional cover, and its author.
 */
public class Artifact {
    private final String imageUrl;
    private final String coverUrl;
    private final User user;

    public Artifact(String imageUrl, String coverUrl, User user) {
        this.imageUrl = imageUrl;
        this.coverUrl = coverUrl;
        this.user = user;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The work's author (the same user as getUser). */
    public User getAuthor() {
        return user;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public User getUser() {
        return user;
    }
}
