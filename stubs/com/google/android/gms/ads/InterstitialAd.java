// Stand-in for the ad SDK's InterstitialAd. A load answers later on the main thread, as the real
// one does; the ad that show() opens closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class InterstitialAd {
    /**
     * Declared here, whereas the SDK keeps ERROR_CODE_NO_FILL on AdRequest.
     */
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener = new AdListener() { };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here, whereas the SDK's loadAd throws when no ad unit ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        answer(() -> listener, filled -> loaded = filled);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }

    /** Posts the answer to a load, reading the listener when it is heard. */
    static void answer(Supplier<AdListener> source, Consumer<Boolean> result) {
        boolean filled = AdRequest.fills;
        new Handler(Looper.getMainLooper()).post(() -> {
            result.accept(filled);
            AdListener listener = source.get();
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
