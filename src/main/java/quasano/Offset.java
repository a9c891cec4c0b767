/*
 * Holds a layer's pixel offset as a fixed pair of coordinates, read back through its two getters.
 */
package quasano;

/** A layer's offset in pixels. */
public final class Offset {
	private final int x;
	private final int y;

	public Offset(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}
}
