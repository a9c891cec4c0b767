package quasano;

/** Whether a bitmap's rows are turned upside down when it becomes a GL texture (GL's rows run bottom-up). */
public enum FlipDirection {
    NONE, UP
}
