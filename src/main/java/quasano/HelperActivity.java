package quasano;

import android.app.Activity;
import android.os.Bundle;

/**
 * A blank helper screen that SDKs open for a moment (it is let through before privacy consent);
 * it closes at once.
 */
public class HelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
