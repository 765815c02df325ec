/*
 * Tests the recordings list. Files in the external Piano folder with the .pianoold or .pianonew
 * extension are listed newest first by modification time, each with its name minus the extension
 * and a date. Other files are ignored, and an empty folder shows the no-record text in place of
 * the list. Deleting asks through a dialog: its negative button keeps the file, and its positive
 * button removes both the file and its row.
 */
package com.km.instruments.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.km.piano.adapter.RecordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordingScreenTest {

    /**
     * Writes the files, the first the oldest, at noon of 2, 3 ... January 1970, and opens the
     * recordings list from the home screen.
     */
    private static RecordingScreen open(String... names) throws Exception {
        // recording("") is the Piano folder itself.
        Piano.recording("").mkdirs();
        for (int i = 0; i < names.length; i++) {
            File file = Piano.recording(names[i]);
            file.createNewFile();
            // 86400000 ms is one day and 43200000 ms half a day, so i = 0 gives noon of 2 January
            // 1970 UTC and i = 4 noon of 6 January. Noon keeps the shown date unchanged in time
            // zones within twelve hours of UTC.
            file.setLastModified(86400000L * (i + 1) + 43200000L);
        }
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Piano.tap(home, "Recordings");
        return Piano.next(home, RecordingScreen.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordingsNewestFirstWithNameAndDate() throws Exception {
        // notes.txt has neither recording extension, so only four of the five files become rows.
        RecordingScreen screen = open("a.pianoold", "b.pianonew", "notes.txt", "c.pianoold", "d.pianonew");
        ListView list = screen.findViewById(R.id.listViewRecordings);
        assertEquals(View.GONE, screen.findViewById(R.id.textViewNoRecord).getVisibility());
        String[] names = { "d", "c", "b", "a" };
        // Each date is a short weekday, a comma without a space, then day, month and two-digit
        // year; d was the fifth file, so it shows noon of 6 January, a Tuesday.
        String[] dates = { "Tue,06 Jan 70", "Mon,05 Jan 70", "Sat,03 Jan 70", "Fri,02 Jan 70" };
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], text(row, R.id.textviewFilename));
            assertEquals(dates[i], text(row, R.id.textviewDateTime));
        }

        // The add panel starts hidden, and the add image reveals it.
        View panel = screen.findViewById(R.id.layoutAddRecording);
        assertEquals(View.GONE, panel.getVisibility());
        screen.findViewById(R.id.imageViewAdd).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void withoutRecordingsTheEmptyTextShows() throws Exception {
        RecordingScreen screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewNoRecord).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listViewRecordings).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTheRowUntilTheEmptyTextShows() throws Exception {
        RecordingScreen screen = open("a.pianoold", "b.pianonew");
        ListView list = screen.findViewById(R.id.listViewRecordings);

        // Row 0 is b, the newer of the two files.
        list.getChildAt(0).findViewById(R.id.imageViewDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negative_btn).performClick();
        assertTrue(Piano.recording("b.pianonew").exists());

        list.getChildAt(0).findViewById(R.id.imageViewDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertFalse(Piano.recording("b.pianonew").exists());
        // The row disappears only after the main looper runs, while the file is removed at once.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a", text(list.getChildAt(0), R.id.textviewFilename));
        assertEquals(View.VISIBLE, list.getVisibility());

        // Deleting the last row swaps the list for the empty text.
        list.getChildAt(0).findViewById(R.id.imageViewDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals(0, Piano.recording("").list().length);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewNoRecord).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void showDeleteDialogDeletesTheRecordingAtItsPosition() throws Exception {
        RecordingScreen screen = open("a.pianoold", "b.pianonew");
        ListView list = screen.findViewById(R.id.listViewRecordings);
        ((RecordAdapter) list.getAdapter()).showDeleteDialog(screen, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertFalse(Piano.recording("a.pianoold").exists());
        assertTrue(Piano.recording("b.pianonew").exists());
        assertEquals(1, list.getAdapter().getCount());
    }
}
