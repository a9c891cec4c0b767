package quasano;

/**
 * A material's detail page.
 */
public class MaterialDetailActivity extends FeedPageActivity {
}
