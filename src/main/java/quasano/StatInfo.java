package quasano;

/** Where an editor page was opened from, for its events: the source page and the category. */
public class StatInfo {
    public String fromSource;
    public String category;
}
