// Stand-in for the Hulk mediation SDK's native ad screen (org.inland.mediation.activity.InlandNatActivity).
package org.inland.mediation.activity;

import android.app.Activity;

public class InlandNatActivity extends Activity {
}
