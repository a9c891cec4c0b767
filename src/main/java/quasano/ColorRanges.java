/*
 * Holds a rectangle as four floats, turning null arguments into 0. setRect copies a RectF in, and
 * normalize returns a new scaled instance, leaving this one as it was.
 */
package quasano;

import android.graphics.RectF;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's rectangle: left, top, right and bottom, 0 where unset. */
public final class ColorRanges {
	private float left;
	private float top;
	private float right;
	private float bottom;

	public ColorRanges(Float left, Float top, Float right, Float bottom) {
		this.left = left == null ? 0f : left;
		this.top = top == null ? 0f : top;
		this.right = right == null ? 0f : right;
		this.bottom = bottom == null ? 0f : bottom;
	}

	public ColorRanges(Float left, Float top, Float right, Float bottom, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Mask bits 1, 2, 4 and 8 each make the matching side null, which the constructor above
		// turns into 0.
		this((i & 1) != 0 ? null : left, (i & 2) != 0 ? null : top, (i & 4) != 0 ? null : right, (i & 8) != 0 ? null : bottom);
	}

	public final float getLeft() {
		return this.left;
	}

	public final float getTop() {
		return this.top;
	}

	public final float getRight() {
		return this.right;
	}

	public final float getBottom() {
		return this.bottom;
	}

	public final boolean isEmpty() {
		// A zero or negative width or height counts as empty, so the default all-zero rectangle is
		// empty.
		return this.right <= this.left || this.bottom <= this.top;
	}

	public final void setRect(RectF rect) {
		this.left = rect.left;
		this.top = rect.top;
		this.right = rect.right;
		this.bottom = rect.bottom;
	}

	/** This rectangle as fractions of a width x height area. */
	public final ColorRanges normalize(float width, float height) {
		// For example, (50, 20, 150, 120) in a 200 x 400 area gives (0.25, 0.05, 0.75, 0.3).
		return new ColorRanges(this.left / width, this.top / height, this.right / width, this.bottom / height);
	}
}
