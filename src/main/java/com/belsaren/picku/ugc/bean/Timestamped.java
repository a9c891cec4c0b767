/*
 * Contract for data that exposes a single long timestamp value.
 */
package com.belsaren.picku.ugc.bean;

/**
 * Time-stamped data
 */

public interface Timestamped {
    long getTimestamp();
}
