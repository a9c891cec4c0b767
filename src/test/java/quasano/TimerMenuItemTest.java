/*
 * Checks that the timer menu item offers four options. Selecting each option must store its delay
 * in the shared CameraSettings instance and pass the option's title to the listener given to the
 * constructor.
 */
package quasano;

import static org.junit.Assert.assertEquals;

import com.fennomex.camera.lite.utils.CameraSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera's timer menu and the delay it writes. */
@RunWith(RobolectricTestRunner.class)
public class TimerMenuItemTest {

    @Test
    public void choosingATimerWritesItsDelay() {
        List<String> chosen = new ArrayList<>();
        TimerMenuItem timer = new TimerMenuItem((group, option) -> chosen.add(option.getTitle()));
        assertEquals(4, timer.getOptions().size());
        int[] delays = {0, 3, 5, 10};
        // Walking from index 3 down to 0 is why the titles are expected in reverse order below.
        for (int i = delays.length - 1; i >= 0; i--) {
            timer.setSelectedIndex(i);
            assertEquals(i, timer.getSelectedIndex());
            assertEquals(delays[i], CameraSettings.getInstance().getTimerDelay());
        }
        assertEquals(List.of("10s", "5s", "3s", "Off"), chosen);
    }
}
