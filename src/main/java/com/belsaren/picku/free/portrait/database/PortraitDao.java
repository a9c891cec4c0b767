/*
 * Declares bulk insert, delete-all and read-all operations over stored PortraitBean rows.
 */
package com.belsaren.picku.free.portrait.database;

import java.util.List;

public interface PortraitDao {
    void insertAll(List<PortraitBean> list);

    void deleteAll();

    List<PortraitBean> getAll();
}
