// Stand-in for the Hulk mediation SDK's splash ad screen (org.inland.mediation.activity.InlandSplActivity).
package org.inland.mediation.activity;

import android.app.Activity;

public class InlandSplActivity extends Activity {
}
