/*
 * Rotates through ad indexes per type. nextIndex resumes just after the index saved for that type,
 * and checkLastIndex either advances, wrapping to 0, or reports the stop index.
 */
package quasano;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告类型索引顺序控制
 */

class IndexSequenceStrategy implements SequenceStrategy {
    /**
     * Per instance, while colB is static and shared by every instance; checkLastIndex unboxes it,
     * so nextIndex must run first.
     */
    private Integer last_i;
    private static final Map<String, Integer> colB = new HashMap<>();

    @Override
    public void nextIndex(String type, int adSize, IndexCallback cb) {
        int thisIndex = 0;
        last_i = adSize - 1;
        Integer historyRecord = colB.get(type);
        if (historyRecord != null) {
            int dx = historyRecord;
            // With adSize 3 and saved 1, thisIndex becomes 2 and last_i 1; with saved 2, 3 is not
            // below 3, so the index is 0 and last_i stays 2.
            if (dx + 1 < adSize) {
                thisIndex = dx + 1;
                last_i = thisIndex - 1;
            }
        }
        cb.run(thisIndex);
    }

    @Override
    public void saveIndex(String type, int dex, int adSize, int version, int s) {
        colB.put(type, dex);
    }

    @Override
    public void checkLastIndex(String k, int dex, int adSize, int version, IndexCallback nemIndex, IndexCallback noAddIndex) {
        // Calls noAddIndex when dex equals last_i, the index just before where nextIndex started.
        if (last_i == dex) {
            noAddIndex.run(dex);
        } else {
            // Wraps past the end: adSize 3 with dex 2 gives 0.
            int thisIndex = dex == adSize - 1 ? 0 : dex + 1;
            nemIndex.run(thisIndex);
        }
    }

    @Override
    public void resetIndex(String type, int adSize, int dex, int version, int switcher) {
    }
}
