package com.fennomex.camera.lite.tricks;

import org.json.JSONException;
import org.json.JSONObject;

/** One face found in an image: its place in the list, the image it was found in, and its bounds. */
public final class FaceInfo {
    private final int index;
    private final String sourceId;
    private final Bounds bounds;

    public FaceInfo(int index, String sourceId, Bounds bounds) {
        this.index = index;
        this.sourceId = sourceId;
        this.bounds = bounds;
    }

    public int getIndex() {
        return index;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Bounds getBounds() {
        return bounds;
    }

    /** The face as JSON (index, sourceId, left, top, right, bottom), as handed back to the caller of the picker. */
    public String getData() {
        try {
            return new JSONObject()
                    .put("index", index)
                    .put("sourceId", sourceId)
                    .put("left", bounds.getLeft())
                    .put("top", bounds.getTop())
                    .put("right", bounds.getRight())
                    .put("bottom", bounds.getBottom())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** A face's box in the image's pixels. */
    public static final class Bounds {
        private final int left;
        private final int top;
        private final int right;
        private final int bottom;

        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        public int width() {
            return Math.abs(right - left);
        }
    }
}
