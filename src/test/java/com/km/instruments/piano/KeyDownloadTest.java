/*
 * Drives the 88-key download end to end against a local HttpServer bound to the host, port and
 * path of keys_url, so the real download and unpack run. A full archive must leave the 88 files in
 * piano order and open Keyboard88. A failed connection, a short archive and a missing network must
 * each show their own toast and start no activity.
 */
package com.km.instruments.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.km.piano.persistent.SoundHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KeyDownloadTest {
    /**
     * Started by serveKeys within a test and stopped after each test, so the next test can bind
     * the same port again.
     */
    private HttpServer server;

    /** Serves a zip of the given key files, in reverse order, at the app's keys_url. */
    private void serveKeys(int count) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Entries are written from key88 down to key01, so the piano order that SoundHandler
            // ends with must come from sorting the names, not from the order in the archive.
            for (int key = count; key >= 1; key--) {
                zip.putNextEntry(new ZipEntry(String.format("key%02d.wav", key)));
                // Each entry holds a single byte, its key number; only the names and the count
                // matter to the app.
                zip.write(key);
            }
        }
        final byte[] archive = bytes.toByteArray();
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.keys_url));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        // Answers any request under the path with status 200 and the exact length, so the
        // downloader's progress can reach 100 percent.
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, archive.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(archive);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void homeButtonDownloadsThe88KeysAndOpensKeyboard88() throws Exception {
        serveKeys(88);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.button3).performClick();
        // The download runs on a background thread; waitFor keeps idling the main looper so
        // onPostExecute can run and start the next activity.
        Piano.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Piano.next(home, Keyboard88.class);
        ArrayList<String> expected = new ArrayList<>();
        for (int key = 1; key <= 88; key++) {
            expected.add(Piano.keyPath(key));
        }
        assertEquals(expected, SoundHandler.mFilepaths);
    }

    @Test
    public void downloadErrorsAreToldAndOpenNothing() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.button3).performClick();
        // No server is running yet, so the connection fails and the download reports failure.
        Piano.waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));

        // Three files unpack without error, but getPianoKeys requires exactly 88, so the
        // recordings screen's "88 Keys" choice reports that no files were found.
        serveKeys(3);
        RecordingScreen recordings = Robolectric.buildActivity(RecordingScreen.class).setup().get();
        recordings.findViewById(R.id.imageViewAdd).performClick();
        Piano.tap(recordings, "88 Keys");
        Piano.waitFor(() -> "No files found".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes downloadPianoKey call onNetworkProblem at once, so the toast
        // is checked without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.button3).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(recordings).getNextStartedActivity());
    }
}
