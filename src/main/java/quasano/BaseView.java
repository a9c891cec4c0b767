package quasano;

/** What a screen registers with its host to be attached to (a presenter); T is the type it talks to. */
public interface BaseView<T> {
}
