package com.fennomex.camera.lite.tricks;

/**
 * The face-trick groups a trick type belongs to, and the two processing modes.
 */
public final class TrickTypes {
    private TrickTypes() {
    }

    public static int getGrowOld() {
        return 1;
    }

    public static int getYounger() {
        return 2;
    }

    public static int getYoungerFusion() {
        return 3;
    }

    public static int getChangeGender() {
        return 4;
    }

    public static int getPhotoAge() {
        return 5;
    }

    public static int getFaceFusion() {
        return 6;
    }

    public static int getMultiFaceFusion() {
        return 7;
    }

    public static int getOldFusion() {
        return 8;
    }

    public static int getCartoonFace() {
        return 9;
    }

    public static int getBabyPrediction() {
        return 10;
    }

    /** One photo in, one effect out. */
    public static int getNormalMode() {
        return 0;
    }

    /** Faces of two photos merged. */
    public static int getFusionMode() {
        return 1;
    }
}
