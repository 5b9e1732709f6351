package app.menu;

import com.melvenia.gurugranthsahibji.MainActivity;

import com.google.android.gms.ads.AdListener;

public class MainActivityListener extends AdListener {
    public final MainActivity activity;
    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(){
    }

    /**
     * Only onAdClosed acts; it opens the landing page. The others ignore their
     * events.
     */
    @Override
    public void onAdClosed() {
        MainActivity.openLandingPage(activity);

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
