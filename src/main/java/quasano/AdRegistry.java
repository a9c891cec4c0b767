/*
 * Static, unsynchronized id-to-holder map; take removes and returns the holder, so a registration
 * can be taken only once, and a second take returns null.
 */
package quasano;

import java.util.HashMap;

public class AdRegistry {
    private static HashMap<String, AdHolder> ads = new HashMap<>();

    public static void register(String id, AdHolder ad) {
        ads.put(id, ad);
    }
    public static AdHolder take(String id) {
        return ads.remove(id);
    }
    public static void unregister(String id) {
        ads.remove(id);
    }
    public static void clearListener(String id) {
        if (ads.containsKey(id)) {
            // Clears only the show listener; the holder stays registered.
            ads.get(id).setAdListener((AdShowCallback) null);
        }
    }
}
