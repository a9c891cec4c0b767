package com.belsaren.picku.materialugc.bean;

import org.json.JSONObject;

/**
 * A material (template) users made, as the feed server describes it.
 */
public class MaterialBean {
    private final String id;
    private final String name;
    private final String coverUrl;
    private final long topicId;
    private long sessionId;

    public MaterialBean(JSONObject json) {
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.coverUrl = json.optString("cover_url");
        this.topicId = json.optLong("topic_id");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
