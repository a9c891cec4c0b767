package com.belsaren.picku.free.wakeup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the wake-up SDK starts to wake the app; it does no work of its own and stops.
 */
public class MyWakeUpService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
