package quasano;

/** Hears the emoji editor's template list: a template picked, or the photo to be replaced. */
public interface TemplateSelectListener {
    void onTemplateSelected(ResourceItem item);

    void onReplaceClick();

    void onReplaceLongClick();
}
