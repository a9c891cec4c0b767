package quasano;

/**
 * One edit made to a picture: its kind and the id of what was applied.
 */
public class EditOperation {
    private final String type;
    private final String id;

    public EditOperation(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
