/*
 * Keeps loaded ads of one kind in insertion order. Each lookup first drops ads whose isValidAd is
 * false. It then either reports a match or removes and returns the first match, so an ad is handed
 * out at most once.
 */
package quasano;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Loaded, unshown ads of one kind, found by ad source or by unit; expired ones are dropped.
 */
public class AdCache2 implements AdCacheInterface<AdHolder> {

    private final List<AdHolder> ads = new ArrayList<>();

    @Override
    public synchronized AdHolder get(String sourceId, int price) {
        // Matches on placement id alone; price takes no part in the match.
        return take(ad -> Objects.equals(ad.getPlacementId(), sourceId));
    }

    @Override
    public synchronized boolean contains(String sourceId, int price) {
        dropInvalid();
        for (AdHolder ad : ads) {
            if (Objects.equals(ad.getPlacementId(), sourceId)) {
                return true;
            }
        }
        return false;
    }

    /** Takes out a usable ad of the unit, or null. */
    public synchronized AdHolder get(String unitId) {
        return take(ad -> Objects.equals(ad.getAdUnit(), unitId));
    }

    @Override
    public synchronized void put(String unitId, String placementId, AdHolder ad) {
        // A null ad, or one already in the list by equals, is ignored, so a repeated put does not
        // add it twice.
        if (ad != null && !ads.contains(ad)) {
            ads.add(ad);
        }
    }

    public synchronized int size() {
        dropInvalid();
        return ads.size();
    }

    private AdHolder take(com.google.common.base.Predicate<AdHolder> match) {
        dropInvalid();
        // The iterator removes the first match during the scan, so the earliest-added matching ad
        // wins.
        for (Iterator<AdHolder> it = ads.iterator(); it.hasNext(); ) {
            AdHolder ad = it.next();
            if (match.apply(ad)) {
                it.remove();
                return ad;
            }
        }
        return null;
    }

    private void dropInvalid() {
        ads.removeIf(ad -> !ad.isValidAd());
    }
}
