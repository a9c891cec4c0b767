package com.belsaren.picku.materialugc.bean;

import org.json.JSONObject;

/**
 * A user material of the feed (data type 1): its id, name, topic, cover and the resource it applies.
 */
public class MaterialBean {
    private final long id;
    private final String name;
    private final long topicId;
    private final String cover;
    private final Resource resource;
    private long sessionId;

    public MaterialBean(JSONObject json) {
        this.id = json.optLong("id");
        this.name = json.optString("name");
        this.topicId = json.optLong("topicId");
        this.cover = json.optString("cover");
        JSONObject res = json.optJSONObject("resource");
        this.resource = new Resource(res == null ? 0 : res.optInt("type"), res == null ? "" : res.optString("url"));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getCover() {
        return cover;
    }

    public Resource getResource() {
        return resource;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /** The file a material applies: its kind and address. */
    public static final class Resource {
        private final int type;
        private final String url;

        public Resource(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
