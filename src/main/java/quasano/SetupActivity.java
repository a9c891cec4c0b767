/*
 * Only inflates the setup layout; it holds no state and handles nothing itself.
 */
package quasano;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.quasano.photoeditor.R;

/**
 * The setup screen a notification opens.
 */
public class SetupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_setup_activity);
    }
}
