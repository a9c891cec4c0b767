package quasano;

/**
 * A material's activity page.
 */
public class MaterialActivity extends FeedPageActivity {
}
