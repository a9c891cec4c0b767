/*
 * Names the placement keys for feed ads, each fixed once at class load by looking up its numeric
 * code in AdPlacementKeys.getAdPlacementKey.
 */
package quasano;

public class AdPlacement {
    /**
     * In each top/feed pair the top code is one below the feed code, e.g. challengeFeedsTop 34 and
     * challengeFeeds 35, homeFeedsTop 32 and homeFeeds 33.
     */
    public static final String challengeFeeds = AdPlacementKeys.getAdPlacementKey(35);
    public static final String challengeFeedsTop = AdPlacementKeys.getAdPlacementKey(34);
    public static final String collageFeeds = AdPlacementKeys.getAdPlacementKey(44);
    public static final String collageFeedsTop = AdPlacementKeys.getAdPlacementKey(43);
    public static final String detailsFeeds = AdPlacementKeys.getAdPlacementKey(42);
    public static final String detailsFeedsTop = AdPlacementKeys.getAdPlacementKey(41);
    public static final String editFeeds = AdPlacementKeys.getAdPlacementKey(40);
    /**
     * editFeedsCopy uses the same code 40 as editFeeds, so the two hold equal strings;
     * editFeedsTopCopy and editFeedsTop likewise share code 39.
     */
    public static final String editFeedsCopy = AdPlacementKeys.getAdPlacementKey(40);
    public static final String editFeedsTop = AdPlacementKeys.getAdPlacementKey(39);
    public static final String editFeedsTopCopy = AdPlacementKeys.getAdPlacementKey(39);
    public static final String homeFeeds = AdPlacementKeys.getAdPlacementKey(33);
    public static final String homeFeedsTop = AdPlacementKeys.getAdPlacementKey(32);
    public static final String libraryFeeds = AdPlacementKeys.getAdPlacementKey(37);
    public static final String libraryFeedsTop = AdPlacementKeys.getAdPlacementKey(36);
    public static final String resultFeeds = AdPlacementKeys.getAdPlacementKey(61);
    public static final String resultTop = AdPlacementKeys.getAdPlacementKey(60);
    public static final String templateFeeds = AdPlacementKeys.getAdPlacementKey(70);
    public static final String templateFeedsTop = AdPlacementKeys.getAdPlacementKey(69);
    /**
     * These four are declared top before feed, and codes 79 to 82 map to keys that carry no size
     * segment, unlike most of the feed keys above.
     */
    public static final String communityFeedsTop = AdPlacementKeys.getAdPlacementKey(79);
    public static final String communityFeeds = AdPlacementKeys.getAdPlacementKey(80);
    public static final String communityWorksTop = AdPlacementKeys.getAdPlacementKey(81);
    public static final String communityWorks = AdPlacementKeys.getAdPlacementKey(82);
}
