/*
 * A PointF that can remember the two SlantLine objects it lies on and recompute its own position
 * from them.
 */
package com.belsaren.picku.free.puzzle.lib.slant;

import android.graphics.PointF;

import quasano.SlantLine;
import quasano.SlantUtils;

public class CrossoverPointF extends PointF {

    public SlantLine line1;
    public SlantLine line2;

    public CrossoverPointF() {

    }

    public CrossoverPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The coordinates stay at 0,0 until update is called.
     */
    public CrossoverPointF(SlantLine line1, SlantLine line2) {
        this.line1 = line1;
        this.line2 = line2;
    }

    // Moves this point to where the two lines cross.
    void update() {
        // If either line is missing, the point keeps its current coordinates.
        if (line1 != null && line2 != null) {
            SlantUtils.computeCrossover(this, line1, line2);
        }
    }
}
