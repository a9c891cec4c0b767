/*
 * Static, stateless helpers for window and system UI work: dropping view references an
 * InputMethodManager keeps for one context, drawing content behind a tinted status bar, and
 * detecting an OS brand through a build class looked up by name. Both reflective helpers swallow
 * all failures.
 */
package quasano;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemUiUtils {
    /**
     * Clear leaked InputMethodManager references.
     */
    public static void clearInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // These names are matched case-insensitively against the manager's declared fields, so an
        // absent name is skipped, and each name has its own try, so a failure on one does not stop
        // the rest.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f = null;
        Object obj_get = null;
        Field[] allFields = imm.getClass().getDeclaredFields();
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                for (Field field : allFields) {
                    if (field.getName().toLowerCase().compareTo(param.toLowerCase()) == 0) {
                        f = field;
                        break;
                    }
                }
                if (f != null) {
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    obj_get = f.get(imm);
                    if (obj_get != null && obj_get instanceof View) {
                        View v_get = (View) obj_get;
                        // Only views that belong to the given context are cleared, leaving
                        // references tied to other contexts untouched.
                        if (v_get.getContext() == destContext) {
                            f.set(imm, null);
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void setStatusBarColor(Activity aty, int colorId) {
        final Window window = aty.getWindow();
        final View decor = window.getDecorView();
        // These flags let content draw under the status bar, and the int is then passed straight
        // to Window.setStatusBarColor as a color value.
        decor.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(colorId);
    }

    /**
     * Check whether the device runs Harmony OS.
     *
     * @return True if it is Harmony OS.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method osBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader cl = buildExClass.getClassLoader();
            // True needs a parentless class loader and a static getOsBrand call returning
            // "harmony"; a missing class or any exception yields false.
            if (cl != null && cl.getParent() == null) {
                return "harmony".equals(osBrand.invoke(buildExClass));
            }
        } catch (Exception e) {
        }
        return false;
    }
}
