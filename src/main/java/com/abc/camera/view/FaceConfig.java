package com.abc.camera.view;

/** One face slot of a face-swap template: the template, the sex it expects and the face id. */
public class FaceConfig {
    private final String templateId;
    private final int sex;
    private final String faceId;

    public FaceConfig(String templateId, int sex, String faceId) {
        this.templateId = templateId;
        this.sex = sex;
        this.faceId = faceId;
    }
}
