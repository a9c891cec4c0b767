/*
 * Mutable post contract with a fixed post id and settable images, like state, user, content,
 * status, error and timestamp; the timestamp getter comes from Timestamped.
 */
package com.belsaren.picku.ugc.bean;

import java.util.List;

/**
 * Ugc post data structure
 */

public interface UgcPost extends Timestamped {

    long getPostId();

    List<String> getImages();

    void setImages(List<String> images);

    boolean isLiked();

    void setLiked(boolean liked);

    User getUser();

    void setUser(User user);

    void setError(int errCode, String errMsg);

    void setTimestamp(long timestamp);

    void setStatus(int ugcStatus);

    void setContent(String content);
}
