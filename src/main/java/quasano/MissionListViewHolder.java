package quasano;

import com.belsaren.picku.free.square.bean.Mission;

import java.util.List;

/**
 * The square's mission row; its listener receives the loaded missions.
 */
public class MissionListViewHolder {

    public interface MissionListener {
        void onMissionsLoaded(List<Mission> missions);
    }
}
