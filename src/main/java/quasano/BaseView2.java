package quasano;

import android.content.Context;

/** A screen a presenter shows its results on. */
public interface BaseView2 {

    /** The screen's context: the screen itself when it is an Activity. */
    default Context getContext() {
        return this instanceof Context ? (Context) this : null;
    }
}
