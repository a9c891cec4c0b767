package quasano;

import java.util.List;

/** One entry of the editor's menu tree: its type, title, icon and sub-entries. */
public class PanelHost {
    public int type;
    public String title;
    public int iconRes;
    public List<PanelHost> children;

    public PanelHost(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }
}
