package quasano;

/**
 * A dividing line of a puzzle layout.
 */
public interface Line {
    enum Direction {
        HORIZONTAL,
        VERTICAL
    }
}
