package quasano;

/** What a bottom panel is opened for: its title. */
public class PanelHost {
    public CharSequence title;

    public PanelHost(CharSequence title) {
        this.title = title;
    }
}
