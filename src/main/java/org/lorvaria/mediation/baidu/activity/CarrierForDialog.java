package org.lorvaria.mediation.baidu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.lorvaria.mediation.core.base.BaseAdParameter;

/**
 * Shows a Baidu dialog-style ad: on the given activity, or, from a plain context, on this
 * transparent activity, which closes with the ad. Each show gets an id that the ad's events are
 * passed on with.
 */
public class CarrierForDialog extends Activity {

    private static final String EXTRA_ID = "carrier_id";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DialogAd> PENDING = new HashMap<>();
    private static final Map<Integer, AdStateChangedListener> LISTENERS = new HashMap<>();

    /** Shows an ad on an activity. */
    public interface DialogAd {
        void show(Activity activity);
    }

    /** Events of a shown ad. */
    public interface AdStateChangedListener {
        void onAdClick();

        void onADExposureFailed();

        void onADExposed();

        void onAdClose();
    }

    public static Integer show(Activity activity, DialogAd ad, BaseAdParameter param) {
        int id = NEXT_ID.getAndIncrement();
        ad.show(activity);
        return id;
    }

    public static Integer show(Context context, DialogAd ad, BaseAdParameter param) {
        int id = NEXT_ID.getAndIncrement();
        synchronized (PENDING) {
            PENDING.put(id, ad);
        }
        Intent intent = new Intent(context, CarrierForDialog.class)
                .putExtra(EXTRA_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return id;
    }

    /** Passes an event of the ad shown under id to the carrier showing it, if any. */
    public static void onAdStateChanged(Integer id, Consumer<AdStateChangedListener> event) {
        if (id == null) {
            return;
        }
        AdStateChangedListener listener;
        synchronized (PENDING) {
            listener = LISTENERS.get(id);
        }
        if (listener != null) {
            event.accept(listener);
        }
    }

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        DialogAd ad;
        synchronized (PENDING) {
            ad = PENDING.remove(id);
            LISTENERS.put(id, new AdStateChangedListener() {
                @Override
                public void onAdClick() {
                }

                @Override
                public void onADExposureFailed() {
                    finish();
                }

                @Override
                public void onADExposed() {
                }

                @Override
                public void onAdClose() {
                    finish();
                }
            });
        }
        if (ad == null) {
            finish();
            return;
        }
        ad.show(this);
    }

    @Override
    protected void onDestroy() {
        synchronized (PENDING) {
            LISTENERS.remove(id);
        }
        super.onDestroy();
    }
}
