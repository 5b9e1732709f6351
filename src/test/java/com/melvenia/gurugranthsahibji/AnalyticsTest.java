/*
 * Checks that opening MainActivity, AboutApp and AboutUs each logs one event naming its screen. A
 * Robolectric shadow replaces FirebaseAnalytics.logEvent and appends each event's name and ITEM_ID
 * to a static list. The test clears that list first and compares it in order.
 */
package com.melvenia.gurugranthsahibji;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@Config(shadows = AnalyticsTest.LoggedEvents.class, instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsTest extends AppTest {
    /** Records the events that the app hands to Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        /**
         * Static, so it is shared across tests in the same JVM; that is why the test clears it
         * before starting screens.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Each entry is the event name, a space and the ITEM_ID value, for example
            // "select_content Main".
            events.add(name + " " + params.getString(FirebaseAnalytics.Param.ITEM_ID));
        }
    }

    @Test
    public void eachScreenLogsItsItem() {
        LoggedEvents.events.clear();
        start(MainActivity.class);
        start(AboutApp.class);
        start(AboutUs.class);
        assertEquals(Arrays.asList("select_content Main", "select_content AboutApp", "select_content AboutUs"), LoggedEvents.events);
    }
}
