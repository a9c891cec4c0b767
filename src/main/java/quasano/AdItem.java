/*
 * Common ad contract the caches use to expire entries and rank them by eCPM.
 */
package quasano;

public interface AdItem<AD> {

    boolean isReady();

    boolean isExpired();

    boolean isValid();

    int getEcpm();

    AD getAd();
}
