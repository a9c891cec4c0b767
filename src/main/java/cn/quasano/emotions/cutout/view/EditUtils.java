package cn.quasano.emotions.cutout.view;

import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EditUtils {
    
    private static final int TAP_TIME = 200; // ms
    private static final int TAP_DISTANCE = 5; // px
    
    private static DecimalFormat formatter;
    
    // Determine if the motion is a tap gesture
    public static boolean isTapGesture(float x, float y, MotionEvent motionEvent) {
        // x, y are compared with the event's current position. Exactly 200 ms or exactly 5 px
        // still counts as a tap.
        long eventDuration = motionEvent.getEventTime() - motionEvent.getDownTime();
        if (eventDuration > TAP_TIME) {
            return false;
        }
        
        float x2 = motionEvent.getX();
        float y2 = motionEvent.getY();
        float moveX = Math.abs(x - x2);
        float moveY = Math.abs(y - y2);
        
        return !(moveX > TAP_DISTANCE || moveY > TAP_DISTANCE);
    }
    
    // Maps the touch x to a relative position on the bar, snaps it to the step
    // and offsets it by the bar's index stored in its tag.
    public static float snapToStep(StepSeekBar seekBar, float granularityStep,
                                   float x) {
        DecimalFormat df = getFormatter();
        // E.g. left 100, width 200 and x 150 give 0.25. Step 0.1 rounds 2.5 up to 3, giving 0.3.
        // Tag 2 then gives 2 - 0.7 = 1.3.
        String l = df.format((x - seekBar.getLeft()) / seekBar.getWidth());
        float position = Float.parseFloat(l);
        
        int count = (int) Math.round(position / granularityStep);
        float fixedPosition = count * granularityStep;
        // The bar's tag must hold an Integer.
        int i = (int) seekBar.getTag();
        
        float newProgress = i - (1F - fixedPosition);
        String newStr = df.format(newProgress);
        newProgress = Float.parseFloat(newStr);
        
        return newProgress;
    }
    
    public static DecimalFormat getFormatter() {
        if (formatter == null) {
            // English symbols with '.' let Float.parseFloat read the output under any device
            // locale. "#.##" keeps at most two decimals.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            symbols.setDecimalSeparator('.');
            formatter = new DecimalFormat("#.##", symbols);
        }
        return formatter;
    }
    
    
    /**
     * Clamps the value to [0, maxNum]; returns gap when the clamped value is not a multiple of it.
     * @param value input value
     * @param maxNum max number
     * @param gap granularity
     */
    public static float clampValue(float value, int maxNum,
                                   float gap) {
        if (value < 0)
            value = 0;
        if (value > maxNum)
            value = maxNum;
        
        // E.g. value 7, max 10, gap 2 returns 2. Value 12 clamps to 10 and returns 10.
        if (value % gap != 0) {
            return gap;
        }
        return value;
    }
}
