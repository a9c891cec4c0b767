/*
 * Checks that a PuzzleLayoutStep keeps its fields through an Android Parcel write and read, and
 * how its integer direction maps to Line.Direction. Then checks CrossoverPointF.update: it moves
 * the point to where its two SlantLines meet, and leaves it where it was for parallel lines or for
 * a point built from coordinates alone.
 */
package com.belsaren.picku.free.puzzle.lib.slant;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.os.Parcel;

import com.belsaren.picku.free.puzzle.lib.PuzzleLayoutStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quasano.Line;
import quasano.SlantLine;

/** Puzzle layout steps through a parcel, and where slanted lines cross. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGeometryTest {

    @Test
    public void layoutStepSurvivesAParcel() {
        PuzzleLayoutStep step = new PuzzleLayoutStep();
        step.index = 2;
        step.direction = 1;
        step.startX = 3;
        step.startY = 4;
        step.endX = 5;
        step.endY = 6;
        Parcel parcel = Parcel.obtain();
        step.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this, reading would start after the written data.
        parcel.setDataPosition(0);
        PuzzleLayoutStep copy = PuzzleLayoutStep.CREATOR.createFromParcel(parcel);
        assertEquals(2, copy.index);
        // Direction 1 reads back as VERTICAL; further down, 0 maps to HORIZONTAL.
        assertEquals(Line.Direction.VERTICAL, copy.getDirection());
        assertEquals(3, copy.startX);
        assertEquals(4, copy.startY);
        assertEquals(5, copy.endX);
        assertEquals(6, copy.endY);
        step.direction = 0;
        assertEquals(Line.Direction.HORIZONTAL, step.getDirection());
    }

    @Test
    public void crossoverIsWhereTheLinesMeet() {
        // y = x and y = 4 − x meet where x = 4 − x, so at (2, 2).
        SlantLine rising = new SlantLine(new PointF(0, 0), new PointF(4, 4), Line.Direction.HORIZONTAL);
        SlantLine falling = new SlantLine(new PointF(0, 4), new PointF(4, 0), Line.Direction.VERTICAL);
        CrossoverPointF point = new CrossoverPointF(rising, falling);
        point.update();
        assertEquals(2f, point.x, 1e-4);
        assertEquals(2f, point.y, 1e-4);

        // A vertical line has no finite slope; x = 1 put into y = x gives (1, 1).
        SlantLine vertical = new SlantLine(new PointF(1, 0), new PointF(1, 10), Line.Direction.VERTICAL);
        point = new CrossoverPointF(rising, vertical);
        point.update();
        assertEquals(1f, point.x, 1e-4);
        assertEquals(1f, point.y, 1e-4);
    }

    @Test
    public void parallelLinesAndMissingLinesLeaveThePoint() {
        SlantLine a = new SlantLine(new PointF(0, 0), new PointF(4, 4), Line.Direction.HORIZONTAL);
        // Both lines have slope 1 and are one unit apart, so they never meet; the test expects the
        // point to keep its starting (0, 0).
        SlantLine b = new SlantLine(new PointF(0, 1), new PointF(4, 5), Line.Direction.HORIZONTAL);
        CrossoverPointF point = new CrossoverPointF(a, b);
        point.update();
        assertEquals(0f, point.x, 0);
        assertEquals(0f, point.y, 0);
        // Built from coordinates with no lines, so update has nothing to intersect and 7, 8 stay.
        CrossoverPointF fixed = new CrossoverPointF(7, 8);
        fixed.update();
        assertEquals(7f, fixed.x, 0);
        assertEquals(8f, fixed.y, 0);
    }
}
