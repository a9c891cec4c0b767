/*
 * Builds the camera's self-timer menu as four options, off, 3, 5 and 10 seconds, each with its own
 * normal and selected icon. Reading the selected index also writes the matching delay in seconds
 * to the shared CameraSettings. The option indexes set here and the cases in getSelectedIndex must
 * stay in the same order, or a chosen option would apply another option's delay.
 */
package quasano;

import com.camera.menu.R;
import com.belsaren.picku.free.CameraApp;
import com.fennomex.camera.lite.utils.CameraSettings;

import java.util.ArrayList;

/**
 * 计时器
 */

public class TimerMenuItem extends MenuOptionGroup {

    public TimerMenuItem(com.abc.camera.view.menu.MenuListener menuListener) {
        // The parent is built with null; listener and options are assigned afterwards, so nothing
        // the parent constructor runs can see them.
        super(null);
        this.listener = menuListener;

        options = new ArrayList<>();

        //add timer off
        MenuOption timerOff = new MenuOption();
        timerOff.setType("timer");
        timerOff.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.close));
        // Index matches the position in options and the case in getSelectedIndex; index 0 means a
        // delay of 0, the timer off.
        timerOff.setIndex(0);
        timerOff.setNormalIcon( cn.quasano.photoeditor.R.drawable.wn);
        timerOff.setSelectedIcon( cn.quasano.photoeditor.R.drawable.wo);
        options.add(timerOff);

        MenuOption time3 = new MenuOption();
        time3.setType("timer");
        time3.setTitle("3s");
        time3.setIndex(1);
        time3.setNormalIcon( cn.quasano.photoeditor.R.drawable.wp);
        time3.setSelectedIcon( cn.quasano.photoeditor.R.drawable.wq);
        options.add(time3);

        MenuOption time5 = new MenuOption();
        time5.setType("timer");
        time5.setTitle("5s");
        time5.setIndex(2);
        time5.setNormalIcon( cn.quasano.photoeditor.R.drawable.wr);
        time5.setSelectedIcon( cn.quasano.photoeditor.R.drawable.ws);
        options.add(time5);

        MenuOption time10 = new MenuOption();
        time10.setType("timer");
        time10.setTitle("10s");
        time10.setIndex(3);
        time10.setNormalIcon( cn.quasano.photoeditor.R.drawable.wt);
        time10.setSelectedIcon( cn.quasano.photoeditor.R.drawable.wu);
        options.add(time10);
    }

    /**
     * Left empty, so this group adds nothing to the option view.
     */
    @Override
    public void bindView(MenuOptionView view) {
    }

    @Override
    public int getSelectedIndex() {
        // Example: parent returns 2, the 5s option, so the delay becomes 5 and 2 is returned; an
        // index outside 0 to 3 leaves the delay as it was.
        int i = super.getSelectedIndex();
        switch (i) {
            case 0:
                CameraSettings.getInstance().setTimerDelay(0);
                break;
            case 1:
                CameraSettings.getInstance().setTimerDelay(3);
                break;
            case 2:
                CameraSettings.getInstance().setTimerDelay(5);
                break;
            case 3:
                CameraSettings.getInstance().setTimerDelay(10);
                break;
            default:
                break;
        }
        return i;
    }
}
