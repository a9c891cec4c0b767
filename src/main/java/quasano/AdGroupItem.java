package quasano;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of an ad plan: the ad sources tried together. The list is mutable so that a verifier
 * can drop sources from it.
 */
public class AdGroupItem {

    private final List<AdInfo> adList;

    public AdGroupItem(List<AdInfo> adList) {
        this.adList = adList == null ? null : new ArrayList<>(adList);
    }

    public List<AdInfo> getAdList() {
        return adList;
    }
}
