package app.menu;

import com.melvenia.gurugranthsahibji.MainActivity;

import d.c.b.b.a.b_2;

public class MainActivityListener extends b_2 {
    public final MainActivity activity;
    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(){
    }

    /**
     * Only the no-argument callback acts; it opens the landing page. The others ignore their
     * events.
     */
    @Override
    public void a() {
        MainActivity.openLandingPage(activity);

    }

    @Override
    public void a(int swipeDirection) {
    }

}
