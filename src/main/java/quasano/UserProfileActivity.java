package quasano;

/**
 * An author's profile page.
 */
public class UserProfileActivity extends FeedPageActivity {
}
