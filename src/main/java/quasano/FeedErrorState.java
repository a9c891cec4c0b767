package quasano;

/**
 * What the feed's error row shows: the error code, a title, an icon's uri and whether a reload is offered.
 */
public class FeedErrorState {
    private final int code;
    private final String title;
    private final String icon;
    private final boolean reload;

    public FeedErrorState(int code, String title, String icon, boolean reload) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.reload = reload;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isReload() {
        return reload;
    }
}
