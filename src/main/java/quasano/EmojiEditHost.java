package quasano;

import cn.quasano.emotions.cutout.view.EmotionPanel;

import java.util.Collection;

/** The emoji editor's screen as its board and panels see it: panels, their data, listeners and unlocked items. */
public interface EmojiEditHost {
    EmojiTemplatePanel getTemplatePanel();

    void setEmotionPanel(EmotionPanel panel);

    PanelData getPanelData();

    /** The data the page of menu entry id is bound with. */
    Object getMenuData(int id);

    void registerItemListener(int action, EmojiItemListener listener);

    void registerTemplateListener(int action, TemplateSelectListener listener);

    /** Ids of the items the user has unlocked. */
    Collection<String> getUnlockedIds();
}
