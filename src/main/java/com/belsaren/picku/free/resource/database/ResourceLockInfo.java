/*
 * Holds one resource_lock_info row: a numeric key and the resource id it locks, compared by value.
 * The one-argument constructor creates a lock that is not yet stored, with id 0, which the DAO's
 * insert binds as NULL.
 */
package com.belsaren.picku.free.resource.database;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResourceLockInfo {
    private long id;

    private String resourceId;

    public ResourceLockInfo(long id, String resourceId) {
        // A null resourceId is rejected with an exception here. Every constructor passes through
        // this one, so hashCode can call resourceId.hashCode without a null check.
        Intrinsics.checkNotNullParameter(resourceId, "resourceId");
        this.id = id;
        this.resourceId = resourceId;
    }

    public final long getId() {
        return id;
    }

    public final String getResourceId() {
         return this.resourceId;
      }

    // Kotlin default-argument bridge: bit 2 in mask selects the empty default id.
    public ResourceLockInfo(long id, String resourceId, int mask, DefaultConstructorMarker marker) {
        this(id, (mask & 2) != 0 ? "" : resourceId);
    }

    public ResourceLockInfo(String resourceId) {
        // With mask 2 the bridge replaces the null with "", which passes the not-null check. The
        // given resourceId is then checked and stored, so the result is ResourceLockInfo(0,
        // resourceId).
        this(0L, (String)null, 2, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(resourceId, "resourceId");
        this.resourceId = resourceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ResourceLockInfo)) {
            return false;
        } else {
            ResourceLockInfo other = (ResourceLockInfo)o;
            if (this.id != other.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.resourceId, other.resourceId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // For example, id 0 with resourceId "a" gives Long.hashCode(0) * 31 + 97 = 97.
        return Long.hashCode(this.id) * 31 + this.resourceId.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceLockInfo(id=" + this.id + ", resourceId=" + this.resourceId + ")";
    }
}
