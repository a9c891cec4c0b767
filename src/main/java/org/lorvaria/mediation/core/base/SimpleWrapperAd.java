/*
 * Subclass of AdEntity whose toString simply defers to the parent.
 */
package org.lorvaria.mediation.core.base;

import quasano.AdEntity;

public class SimpleWrapperAd extends AdEntity {
    @Override
    public String toString() {
        return super.toString();
    }
}
