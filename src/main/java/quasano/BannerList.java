/*
 * Pairs a list of BannerInfo entries with a total count; only the list has a getter, and it is
 * stored as passed, without copying.
 */
package quasano;

import java.io.Serializable;
import java.util.List;

public final class BannerList implements Serializable {
    private final List<BannerInfo> banners;
    private final int total;

    public BannerList(List<BannerInfo> banners, int total) {
        this.banners = banners;
        this.total = total;
    }

    public final List<BannerInfo> getBanners() {
        return this.banners;
    }
}
