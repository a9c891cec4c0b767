package org.lorvaria.mediation.core;

/**
 * Options of one kind of ad load, given by the app when it asks for ads of a unit.
 */
public class BaseAdOptions {

    public final long timeoutMillis;

    public BaseAdOptions(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
