/*
 * Forwards picker requests to PickerLauncher.startPicker without changing any argument, and holds
 * no state.
 */
package quasano;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityNavigator {

    public static void openPage(Activity activity, ArrayList<String> impls, boolean enableEmojiChooser, String type, int requestCode){
       PickerLauncher.startPicker(activity, impls, enableEmojiChooser, type, requestCode);
   }
}
