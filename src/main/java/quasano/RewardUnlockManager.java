package quasano;

import com.belsaren.picku.free.resource.database.ResourceLocks;

/** Which paid resources may be unlocked by watching a reward video. */
public final class RewardUnlockManager {
    public static final RewardUnlockManager INSTANCE = new RewardUnlockManager();

    private RewardUnlockManager() {
    }

    /** True while reward unlocking is switched on ("reward_unlock_enable") and the id is not unlocked yet. */
    public boolean canUnlock(String resourceId) {
        return Boolean.parseBoolean(AppContext.getConfig("pay_config.prop", "reward_unlock_enable", "true"))
                && !ResourceLocks.isResourceLocked(resourceId);
    }
}
