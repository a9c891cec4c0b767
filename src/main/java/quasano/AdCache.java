/*
 * Keeps per-placement lists of loaded ads in a concurrent map, ordered highest eCPM first, and
 * hands them out one at a time. addAd appends an ad and re-sorts the list. isExhausted and
 * pollValidAd both walk a list from its front and remove expired entries as they go, so a check
 * followed by a poll sees the same pruned list. The placement id is the only key. Each subclass
 * keeps its own map, which is reached through that subclass's single shared instance.
 */
package quasano;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache<Ad extends AdItem> {

    /**
     * Placement id to its cached ads. The field is public and reassignable, so pollValidAd and
     * isExhausted recreate an empty map if it was set to null.
     */
    public ConcurrentHashMap<String, ArrayList<Ad>> adMap = new ConcurrentHashMap<>();


    /**
     * Sorts in place, descending by getEcpm, and returns at once for lists of zero or one element.
     * Example: eCPMs 5, 20, 10 become 20, 10, 5, so the front of the list is the ad both readers
     * reach first.
     */
    private void sortByEcpm(List<Ad> ads) {
        if (ads.isEmpty() || ads.size() <= 1) {
            return;
        }
        // Highest eCPM first
        Collections.sort(ads, new Comparator<AdItem>() {
            @Override
            public int compare(AdItem o1, AdItem o2) {
                if (o2.getEcpm() > 0 && o1.getEcpm() > 0) {
                    return o2.getEcpm() - o1.getEcpm();
                } else {
                    return o2.getEcpm() - o1.getEcpm();
                }
            }
        });
    }

    /**
     * Returns the first unexpired ad and removes it, so each cached ad is handed out at most once.
     * Expired ads in front of it are removed as well. Example: [expired, A, B] leaves [B] and
     * returns A. Returns null for an empty id, an unknown placement, or a list holding only
     * expired ads, which is left empty.
     */
    public Ad pollValidAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        if (adMap == null) {
            adMap = new ConcurrentHashMap<>();
        }
        List<Ad> adList = adMap.get(placementId);
        if (adList == null || adList.isEmpty() || adList.size() <= 0) {
            return null;
        }
        Iterator<Ad> irs = adList.iterator();
        while (irs.hasNext()) {
            Ad ad = irs.next();
            if (!ad.isExpired()) {
                irs.remove();
                return ad;
            } else {
                irs.remove();
            }
        }

        return null;
    }

    /**
     * Creates the list on first use and skips sorting a single entry. Later adds re-sort the whole
     * list. Duplicates are not checked, and the result is true in every case.
     */
    public boolean addAd(String placementId, Ad ad) {
        ArrayList<Ad> adList = adMap.get(placementId);
        if (adList == null) {
            adList = new ArrayList<>();
            adList.add(ad);
            adMap.put(placementId, adList);
        } else {
            adList.add(ad);
            sortByEcpm(adList);
            adMap.put(placementId, adList);
        }
        return true;
    }

    /**
     * Returns true when no unexpired ad is cached for the placement; expired ads are dropped on the way.
     */
    public boolean isExhausted(String placementId) {

        if (TextUtils.isEmpty(placementId)) {
            return true;
        }
        if (adMap == null) {
            adMap = new ConcurrentHashMap<>();
        }
        List<Ad> adList = adMap.get(placementId);
        if (adList == null || adList.isEmpty() || adList.size() <= 0) {
            return true;
        }
        // Unlike pollValidAd, the first unexpired ad found is left in the list, so a later poll
        // can still return it.
        Iterator<Ad> irs = adList.iterator();
        while (irs.hasNext()) {
            Ad ad = irs.next();
            if (!ad.isExpired()) {
                return false;
            } else {
                irs.remove();
            }
        }
        return true;
    }
}
