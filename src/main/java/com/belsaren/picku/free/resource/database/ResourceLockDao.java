/*
 * Declares storing a lock row and looking one up by its resource id string.
 */
package com.belsaren.picku.free.resource.database;

public interface ResourceLockDao {
    void insert(ResourceLockInfo resourceLockInfo);

    ResourceLockInfo findByResourceId(String resourceId);
}
