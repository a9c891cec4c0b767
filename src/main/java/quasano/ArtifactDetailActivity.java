package quasano;

/**
 * A community work's page.
 */
public class ArtifactDetailActivity extends FeedPageActivity {
}
