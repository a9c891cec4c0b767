/*
 * Process-wide registry for a tricks page: it keeps the current BitmapProcessor and TrickCallback
 * and translates function type strings into other codes. The processor and callback live in static
 * fields behind the singleton instance, so a later setter call replaces the value for every user.
 * Both getters return null until TrickBuilder's withProcessor or withCallback, or these setters
 * directly, have run. Each mapping method takes the same function type names and falls back to a
 * fixed answer for null or an unknown string.
 */
package com.fennomex.camera.lite.tricks;

public final class TrickRegistry {
    public static final TrickRegistry instance = new TrickRegistry();
    private static BitmapProcessor processor;
    private static TrickCallback callback;

    private TrickRegistry() {
    }

    public final BitmapProcessor getProcessor() {
        return processor;
    }

    public final void setProcessor(BitmapProcessor processor1) {
        processor = processor1;
    }

    public final void setCallback(TrickCallback callback1) {
        callback = callback1;
    }

    public final TrickCallback getCallback() {
        return callback;
    }

    /**
     * Maps a function type to a shorter code, and null or an unknown string gives "age". For
     * example, "grow_old" gives "old" and "old_fusion_v3" gives "old_v3". "younger_fusion" and
     * "younger_fusion_v3" keep separate codes, "young_v2" and "young_v3".
     */
    public final String mapFunctionType(String type) {
        if (type != null) {
            switch (type) {
                case "grow_old":
                    return "old";
                case "younger":
                    return "young";
                case "change_gender":
                    return "gender";
                case "photo_age":
                    return "face_score";
                case "face_fusion":
                    return "faceswap";
                case "multi_face_fusion":
                    return "multi_faceswap";
                case "old_fusion":
                    return "old_v2";
                case "old_fusion_v3":
                    return "old_v3";
                case "younger_fusion":
                    return "young_v2";
                case "younger_fusion_v3":
                    return "young_v3";
                case "cartoon_face":
                    return "cartoon";
                case "cartoon_face_3d":
                    return "cartoon_3d";
                case "baby_prediction":
                    return "babyborn";
            }
        }
        return "age";
    }

    /**
     * Each fusion version pair shares one group, so "old_fusion" and "old_fusion_v3" both give
     * getOldFusion(). "cartoon_face_3d" is mapped above but has no case here, so it falls to the
     * default getGrowOld() value, the same one returned for null.
     */
    public final int getTypeGroup(String type) {
        if (type != null) {
            switch (type) {
                case "grow_old":
                    return TrickTypes.getGrowOld();
                case "younger":
                    return TrickTypes.getYounger();
                case "younger_fusion":
                case "younger_fusion_v3":
                    return TrickTypes.getYoungerFusion();
                case "change_gender":
                    return TrickTypes.getChangeGender();
                case "photo_age":
                    return TrickTypes.getPhotoAge();
                case "face_fusion":
                    return TrickTypes.getFaceFusion();
                case "multi_face_fusion":
                    return TrickTypes.getMultiFaceFusion();
                case "old_fusion":
                case "old_fusion_v3":
                    return TrickTypes.getOldFusion();
                case "cartoon_face":
                    return TrickTypes.getCartoonFace();
                case "baby_prediction":
                    return TrickTypes.getBabyPrediction();
            }
        }
        return TrickTypes.getGrowOld();
    }

    /**
     * The five plain types give getNormalMode(); the six fusion types and "baby_prediction" give
     * getFusionMode(). Null or any other string returns getGrowOld(), the same fallback
     * getTypeGroup uses.
     */
    public final int getTypeMode(String type) {
        if (type != null) {
            switch (type) {
                case "grow_old":
                    return TrickTypes.getNormalMode();
                case "younger":
                    return TrickTypes.getNormalMode();
                case "change_gender":
                    return TrickTypes.getNormalMode();
                case "photo_age":
                    return TrickTypes.getNormalMode();
                case "cartoon_face":
                    return TrickTypes.getNormalMode();
                case "face_fusion":
                    return TrickTypes.getFusionMode();
                case "multi_face_fusion":
                    return TrickTypes.getFusionMode();
                case "old_fusion":
                case "old_fusion_v3":
                    return TrickTypes.getFusionMode();
                case "younger_fusion":
                case "younger_fusion_v3":
                    return TrickTypes.getFusionMode();
                case "baby_prediction":
                    return TrickTypes.getFusionMode();
            }
        }
        return TrickTypes.getGrowOld();
    }

    public final int getTypeScore(String type) {
        // Returns 75 for every type, null included.
        return 75;
    }

    /**
     * Branches on the string's hash code, but every path, including null and unmatched strings,
     * returns 1, so the result never depends on the type.
     */
    public final int getTypeIndex(String type) {
        if (type == null) {
            return 1;
        }
        int hashCode = type.hashCode();
        if (hashCode != -2073084800) {
            if (hashCode != -1956274138) {
                if (hashCode != -1184737744) {
                    if (hashCode != -991937339) {
                        if (hashCode != -847676046) {
                            if (hashCode != -350370272) {
                                if (hashCode != 202421438) {
                                    if (hashCode != 203070878) {
                                        if (hashCode != 396829838) {
                                            if (hashCode != 507717627) {
                                                if (hashCode != 1657884956) {
                                                    if (hashCode != 1916606360) {
                                                        return 1;
                                                    }
                                                    type.equals("baby_prediction");
                                                    return 1;
                                                }
                                                type.equals("old_fusion");
                                                return 1;
                                            }
                                            type.equals("grow_old");
                                            return 1;
                                        }
                                        type.equals("cartoon_face");
                                        return 1;
                                    }
                                    type.equals("younger_fusion_v3");
                                    return 1;
                                }
                                type.equals("younger_fusion");
                                return 1;
                            }
                            type.equals("multi_face_fusion");
                            return 1;
                        }
                        type.equals("photo_age");
                        return 1;
                    }
                    type.equals("younger");
                    return 1;
                }
                type.equals("change_gender");
                return 1;
            }
            type.equals("face_fusion");
            return 1;
        }
        type.equals("old_fusion_v3");
        return 1;
    }
}
