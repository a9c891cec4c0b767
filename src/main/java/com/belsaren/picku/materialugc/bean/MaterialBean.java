/*
 * Reads one material's JSON object into fixed fields at construction; only the session id changes
 * later, through its setter.
 */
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
    /**
     * Not read from the JSON; it stays 0 until setSessionId is called.
     */
    private long sessionId;
    private final Resource resource;

    public MaterialBean(JSONObject json) {
        // org.json's opt getters make missing keys read as empty strings or 0 instead of throwing.
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.coverUrl = json.optString("cover_url");
        this.topicId = json.optLong("topic_id");
        JSONObject resourceJson = json.optJSONObject("resource");
        // A missing or non-object "resource" gives a Resource of type 0.
        this.resource = new Resource(resourceJson == null ? 0 : resourceJson.optInt("type"));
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

    public Resource getResource() {
        return resource;
    }

    /** The material's resource: its type (900000 for one the app ships). */
    public static final class Resource {
        private final int type;

        public Resource(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
