/*
 * Single-method consumer that AdapterResult hands its value or error to.
 */
package org.lorvaria.mediation.adapters;

public interface Callback<T> {
    void accept(T t);
}
