package quasano;

import java.util.List;

/** What a bottom panel is opened for: its title, and as an entry of the editor's menu tree its type, icon and sub-entries. */
public class PanelHost {
    public CharSequence title;
    public int type;
    public int iconRes;
    public List<PanelHost> children;

    public PanelHost(CharSequence title) {
        this.title = title;
    }

    public PanelHost(int type, CharSequence title, int iconRes) {
        this(title);
        this.type = type;
        this.iconRes = iconRes;
    }
}
