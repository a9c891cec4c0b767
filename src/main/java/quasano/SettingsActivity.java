/*
 * Shows the installed version name and a back button that closes the activity. It also logs a page
 * show naming the opener from the "form_source" extra.
 */
package quasano;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennomex.camera.lite.R;

/**
 * The settings page: the app's version, with a back button. "form_source" names the page that
 * opened it.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstore_settings_activity);
        findViewById(R.id.iv_settings_back).setOnClickListener(v -> finish());
        TextView version = findViewById(R.id.tv_settings_version);
        version.setText(getString(R.string.appstore_settings_version, getVersionName()));
        // The source is null when the starting intent did not set the extra.
        EventLogger.logShow("settings_page", getIntent().getStringExtra("form_source"), null, null);
    }

    /**
     * Reads this package's own version name. If the package manager cannot find it, an empty
     * string goes into the version text.
     */
    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
