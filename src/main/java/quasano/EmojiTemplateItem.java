package quasano;

/** One emoji template in a template list. */
public class EmojiTemplateItem {
}
