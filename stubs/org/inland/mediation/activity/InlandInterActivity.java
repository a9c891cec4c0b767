// Stand-in for the Hulk mediation SDK's interstitial ad screen (org.inland.mediation.activity.InlandInterActivity).
package org.inland.mediation.activity;

import android.app.Activity;

public class InlandInterActivity extends Activity {
}
