package quasano;

/**
 * One row of the home feed: the title header, a material (type 1), a template (type 3) or the
 * error row (type 1024).
 */
public class FeedItem {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ERROR = 1024;

    private final int type;
    private Object data;

    /** The title header. */
    public FeedItem(String title) {
        this(TYPE_TITLE, title);
    }

    public FeedItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /** The error row shows this state. */
    public void setErrorState(FeedErrorState errorState) {
        this.data = errorState;
    }
}
