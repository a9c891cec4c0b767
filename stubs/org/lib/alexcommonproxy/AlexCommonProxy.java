// Stand-in for the Alex common proxy library: keeps the app's event callback; sends nothing.
package org.lib.alexcommonproxy;

import android.os.Bundle;

public final class AlexCommonProxy {

    public interface EventCallback {
        void onEvent(String category, int eventId, Bundle params);

        void onEvent(int eventId, Bundle params);
    }

    private static EventCallback eventCallback;

    private AlexCommonProxy() {
    }

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }
}
