package quasano;

/** A screen a presenter shows its results on. */
public interface BaseView2 {
}
