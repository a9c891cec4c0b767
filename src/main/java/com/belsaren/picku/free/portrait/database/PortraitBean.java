/*
 * Holds one row of the portrait_bean table: a key, a picture id, a nullable picture path and a
 * face flag, with equality based on the values of all four fields. PortraitDaoImpl binds these
 * fields into its insert statement and builds new beans from query rows. The mask constructor
 * supplies the Kotlin defaults used by the no-argument form.
 */
package com.belsaren.picku.free.portrait.database;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PortraitBean {
    /**
     * Zero marks a bean that is not yet stored: the insert statement binds a zero id as NULL and
     * leaves the key to the database. There is no setter, so a bean that is read back keeps its
     * stored key.
     */
    private long id;

    private long pictureId;

    private String picturePath;

    private boolean hasFace;

    public PortraitBean(long id, long pictureId, String picturePath, boolean hasFace) {
        this.id = id;
        this.pictureId = pictureId;
        this.picturePath = picturePath;
        this.hasFace = hasFace;
    }

    public final long getId() {
        return id;
    }

    public final void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public final long getPictureId() {

        return this.pictureId;
    }

    public final void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public final String getPicturePath() {
        return this.picturePath;
    }

    public final void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    public final boolean getHasFace() {
        return this.hasFace;
    }

    public PortraitBean() {
        // Mask 14 sets bits 2, 4 and 8, so pictureId, path and hasFace take their defaults (0,
        // null and false). The id is passed as 0 directly, which gives PortraitBean(0, 0, null,
        // false).
        this(0L, 0L, (String)null, false, 14, (DefaultConstructorMarker)null);
    }

    // Kotlin default-argument bridge: each set bit in mask selects the default value.
    public PortraitBean(long id, long pictureId, String path, boolean hasFace, int mask, DefaultConstructorMarker marker) {
        // No bit selects a default for id, so id is always taken from the argument as passed.
        this(id, (mask & 2) != 0 ? 0L : pictureId, (mask & 4) != 0 ? null : path, (mask & 8) != 0 ? false : hasFace);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PortraitBean)) {
            return false;
        } else {
            PortraitBean other = (PortraitBean)o;
            if (this.id != other.id) {
                return false;
            } else if (this.pictureId != other.pictureId) {
                return false;
            } else if (!Intrinsics.areEqual(this.picturePath, other.picturePath)) {
                return false;
            } else {
                return this.hasFace == other.hasFace;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the four fields together with the multiplier 31. A null path adds 0, and hasFace
        // adds 1 for true and 0 for false. These are the same fields that equals compares, so
        // equal beans hash alike.
        int result = Long.hashCode(this.id);
        result = (result * 31 + Long.hashCode(this.pictureId)) * 31;
        int pathHash = 0;
        String path = this.picturePath;
        if (path != null) {
            pathHash = path.hashCode();
        }

        result = (result + pathHash) * 31;
        boolean hasFace = this.hasFace;
        boolean faceFlag = hasFace;
        if (hasFace) {
            faceFlag = true;
        }

        return result + (faceFlag ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PortraitBean(id=" + this.id + ", pictureId=" + this.pictureId + ", picturePath=" + this.picturePath + ", hasFace=" + this.hasFace + ")";
    }
}
