/*
 * Records one step of a puzzle layout (an index, a direction code, and start and end coordinates)
 * and carries it across Android Parcels. The parcel constructor reads the six ints in the same
 * order that writeToParcel writes them.
 */
package com.belsaren.picku.free.puzzle.lib;

import android.os.Parcel;
import android.os.Parcelable;

import quasano.Line;

public class PuzzleLayoutStep implements Parcelable {
    public static final Creator<PuzzleLayoutStep> CREATOR = new Creator<PuzzleLayoutStep>() {
        @Override
        public PuzzleLayoutStep createFromParcel(Parcel in) {
            return new PuzzleLayoutStep(in);
        }

        @Override
        public PuzzleLayoutStep[] newArray(int size) {
            return new PuzzleLayoutStep[size];
        }
    };
    public int index;
    public int direction;
    public int startX;
    public int startY;
    public int endX;
    public int endY;

    public PuzzleLayoutStep() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. All six fields are ints, so swapping two
     * reads would mix up the fields without any error.
     */
    protected PuzzleLayoutStep(Parcel in) {
        index = in.readInt();
        direction = in.readInt();
        startX = in.readInt();
        startY = in.readInt();
        endX = in.readInt();
        endY = in.readInt();
    }

    public Line.Direction getDirection() {
        // Only 0 means horizontal; every other code, such as 1 or -1, maps to vertical.
        return direction == 0 ? Line.Direction.HORIZONTAL : Line.Direction.VERTICAL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(direction);
        dest.writeInt(startX);
        dest.writeInt(startY);
        dest.writeInt(endX);
        dest.writeInt(endY);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
