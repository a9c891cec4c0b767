package quasano;

/** One page of the word list. */
public class ListPage extends FeedPage<CutoutTextItem> {
}
