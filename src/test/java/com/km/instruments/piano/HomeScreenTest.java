/*
 * Robolectric tests of the launcher screen. The launcher intent must resolve to HomeScreen under
 * ApplicationController, and the 88-key button's text must follow whether the key files exist. The
 * "About Ads" label and each of the six app tiles must start a VIEW intent, and each tile must
 * first log its event.
 */
package com.km.instruments.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherOpensHomeScreenWhose88KeyButtonFollowsTheKeySounds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must name ApplicationController as the application class.
        assertTrue(app instanceof ApplicationController);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeScreen.class.getName(), launch.getComponent().getClassName());

        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class, launch).setup();
        Button button = controller.get().findViewById(R.id.button3);
        assertEquals("Download 88 Keys", button.getText().toString());
        // The 88 files are written while the screen is already open, so the pause and resume that
        // follow check that the button text is re-evaluated on resume, not only at creation.
        Piano.writeKeys();
        controller.pause().resume();
        assertEquals("Play 88 Keyboard", button.getText().toString());

        TextView aboutAds = controller.get().findViewById(R.id.bottom_label);
        assertEquals("About Ads", aboutAds.getText().toString());
        aboutAds.performClick();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.appmaker.example/adcross.html", page.getDataString());
    }

    @Test
    public void eachAppTileSendsItsEventAndOpensItsStorePage() {
        String[] apps = { "com.km.cutpaste.util", "com.km.waterfallframes", "com.km.photo.mixer",
                "com.km.photogridbuilder", "com.km.facemakeup", "com.km.picturequotes" };
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Tiles are found by their texts "App 1" to "App 6". Each must log an event whose action
        // and label are App<i>, then open the store page of apps[i - 1], with more query
        // parameters after the "&".
        for (int i = 1; i <= 6; i++) {
            // Clearing the log for each tile keeps an earlier tile's hit from satisfying this
            // tile's check.
            ShadowLog.clear();
            Piano.tap(home, "App " + i);
            String hits = ShadowLog.getLogsForTag("GAv4").toString();
            assertTrue(hits, hits.contains("action=App" + i) && hits.contains("label=App" + i));
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("market://details?id=" + apps[i - 1] + "&"));
        }

        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // and the screen must catch that and report it with a toast.
        shadowOf(home.getApplication()).checkActivities(true);
        Piano.tap(home, "App 1");
        assertEquals("No app found to open the store", ShadowToast.getTextOfLatestToast());
    }
}
