package quasano;

import com.belsaren.picku.free.square.bean.Mission;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's missions; this build's servers list none, so a load delivers an empty list.
 */
public final class MissionRepository {
    private static final MissionRepository INSTANCE = new MissionRepository();
    private final List<Mission> missions = new ArrayList<>();

    private MissionRepository() {
    }

    public static MissionRepository getInstance() {
        return INSTANCE;
    }

    public void loadMissions(boolean useCache, DataRequest.Callback<List<Mission>> callback) {
        callback.onSuccess(new ArrayList<>(missions));
    }
}
