package com.km.instruments.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** What the tests do as a user would: open screens the app's way, tap by text, wait for work. */
final class Piano {
    private static final String[] NOTES = { "A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#" };

    /** The name of piano key 1 (A0) ... 88 (C8). */
    static String note(int key) {
        // Octave numbers change at C, hence + 8. Key 3 gives NOTES[2] "B" and 11 / 12 = 0, so B0.
        // Key 4 gives "C" and 12 / 12 = 1, so C1.
        return NOTES[(key - 1) % 12] + (key + 8) / 12;
    }

    static File keysFolder() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "keys");
    }

    /** A file in the folder where the keyboards save recordings and the list reads them. */
    static File recording(String name) {
        // recording("") is the recordings folder itself.
        return new File(Environment.getExternalStorageDirectory(), "Piano/" + name);
    }

    static String keyPath(int key) {
        return new File(keysFolder(), String.format("key%02d.wav", key)).getAbsolutePath();
    }

    /** The 88 key sounds, as a finished download leaves them. */
    static void writeKeys() throws IOException {
        keysFolder().mkdirs();
        for (int key = 1; key <= 88; key++) {
            // Empty files are enough; only the count of 88 and the names are checked.
            new File(keyPath(key)).createNewFile();
        }
    }

    static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    static void tap(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // The match is a case-insensitive substring, and the first match is clicked. No match
        // throws IndexOutOfBoundsException.
        views.get(0).performClick();
    }

    /** Builds the activity that `from` started last, with its intent, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is passed on so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Keyboard88 openKeyboard88() throws IOException {
        writeKeys();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.button3).performClick();
        return next(home, Keyboard88.class);
    }

    /** Runs the main looper while background work goes on, until done or 10 s have passed. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 500 rounds of 20 ms is about 10 s of real time. Each round also advances the main looper
        // 100 ms, so posted results such as onPostExecute run.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A timeout shows up as an assertion failure, not as a silent pass.
        assertTrue(done.call());
    }
}
