/*
 * Serializable callback that receives an Activity once it has been created.
 */
package quasano;

import android.app.Activity;

import java.io.Serializable;

public interface ActivityCreatedListener extends Serializable {
    void onActivityCreated(Activity act);
}
