/*
 * Holds a layer's image state on top of the shared enabled flag: a bitmap, its ColorRanges
 * rectangle and a visibility flag, all replaceable. The rectangle is never null, because the
 * constructor and the setter both reject null.
 */
package quasano;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's image: enabled, bitmap, rectangle and visibility (visible by default). */
public final class ShapeEffect extends ToggleBase {
	private Bitmap bitmap;
	private ColorRanges rect;
	private boolean visible;

	public ShapeEffect(boolean enabled, Bitmap bitmap, ColorRanges rect, boolean visible) {
		super(enabled);
		Intrinsics.checkNotNullParameter(rect, "rect");
		this.bitmap = bitmap;
		this.rect = rect;
		this.visible = visible;
	}

	/**
	 * Each set bit of i replaces one argument with its default: 1 gives disabled, 2 no bitmap, 4 a
	 * new default ColorRanges, 8 visible. For example, i = 12 keeps enabled and bitmap but uses a
	 * new rectangle and visible = true.
	 */
	public ShapeEffect(boolean enabled, Bitmap bitmap, ColorRanges rect, boolean visible, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : enabled, (i & 2) != 0 ? null : bitmap, (i & 4) != 0 ? new ColorRanges(null, null, null, null, 15, null) : rect, (i & 8) != 0 ? true : visible);
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final ColorRanges getRect() {
		return this.rect;
	}

	public final void setRect(ColorRanges rect) {
		Intrinsics.checkNotNullParameter(rect, "<set-?>");
		this.rect = rect;
	}

	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
}
