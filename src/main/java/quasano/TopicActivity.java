package quasano;

/**
 * A topic's page.
 */
public class TopicActivity extends FeedPageActivity {
}
