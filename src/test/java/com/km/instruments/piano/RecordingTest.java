/*
 * Tests recording and replay on both keyboards. A recording is a serialized List<PlayInfo>: its
 * first entry is the section button active when recording began, and each later entry is a tapped
 * key or section change with the milliseconds since the previous entry. It is saved through a name
 * dialog as Piano/<name>.pianonew from Keyboard88, or as .pianoold from OldKeyboard. Replay opens
 * the file from the recordings list in the matching keyboard, plays the entries in order with
 * their gaps and then finishes the activity.
 */
package com.km.instruments.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.km.piano.beans.PlayInfo;
import com.km.piano.persistent.SoundHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RecordingTest {

    /**
     * Reads back the single object that the keyboards write to each recording file.
     */
    @SuppressWarnings("unchecked")
    private static List<PlayInfo> read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<PlayInfo>) in.readObject();
        }
    }

    private static void tap(Activity activity, int... ids) throws InterruptedException {
        for (int id : ids) {
            // The 20 ms sleep before each click gives every recorded entry after the first a gap
            // of at least 20 ms.
            Thread.sleep(20);
            activity.findViewById(id).performClick();
        }
    }

    /** Types the name into the save dialog and saves; returns the dialog. */
    private static Dialog saveAs(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.charName_editText)).setText(name);
        dialog.findViewById(R.id.positive_btn).performClick();
        return dialog;
    }

    @Test
    public void keyboard88RecordsKeysAndSectionChangesWithTheirGaps() throws Exception {
        Keyboard88 keyboard = Piano.openKeyboard88();
        // white1 and f3black1 belong to section 3, the one shown on opening; the btnFrame2 tap
        // then records a switch to section 2 before recording stops.
        tap(keyboard, R.id.button_record, R.id.white1, R.id.f3black1, R.id.btnFrame2, R.id.button_stop_record);
        saveAs("song");

        List<PlayInfo> keys = read(Piano.recording("song.pianonew"));
        // The first entry is btnFrame3, the section shown when recording began, stored ahead of
        // any key.
        int[] ids = { R.id.btnFrame3, R.id.white1, R.id.f3black1, R.id.btnFrame2 };
        assertEquals(ids.length, keys.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], keys.get(i).getKeyId());
            // Gaps are relative to the previous entry: zero or more for the first, at least tap's
            // 20 ms for the rest, and all under 5 s.
            assertTrue(keys.get(i).getPlayTime() >= (i == 0 ? 0 : 20) && keys.get(i).getPlayTime() < 5000);
        }
        // A section change stores its own button as its frame id as well.
        assertEquals(R.id.btnFrame2, keys.get(3).getFrameId());
        assertTrue(keyboard.isFinishing());
    }

    @Test
    public void savingAsksAgainForAnEmptyNameDiscardsOnCancelAndOverwritesOnlyWhenAsked() throws Exception {
        Keyboard88 keyboard = Piano.openKeyboard88();
        // Saving right after starting a recording, with no key tapped, toasts nothing_to_save and
        // opens no dialog.
        tap(keyboard, R.id.button_record, R.id.save_btn);
        assertEquals(keyboard.getString(R.string.nothing_to_save), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        tap(keyboard, R.id.button_record, R.id.white1, R.id.button_stop_record);
        // An empty name toasts and opens a fresh save dialog rather than reusing the first.
        Dialog first = saveAs("");
        assertEquals(keyboard.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // Cancelling discards the recorded keys, and no Piano folder is created.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        assertTrue(Keyboard88.mListPlayInfo.isEmpty());
        assertFalse(Piano.recording("").exists());

        File old = Piano.recording("song.pianonew");
        old.getParentFile().mkdirs();
        // An empty file under the same name forces the save to ask before overwriting.
        new FileOutputStream(old).close();
        tap(keyboard, R.id.button_record, R.id.white2, R.id.button_stop_record);
        saveAs("song");
        // The file is still empty after the name is given, because nothing is written until the
        // overwrite dialog is confirmed.
        assertEquals(0, old.length());
        Dialog overwrite = ShadowDialog.getLatestDialog();
        overwrite.findViewById(R.id.positive_btn).performClick();
        // Entry 0 is the starting section, so entry 1 is the white2 tap.
        assertEquals(R.id.white2, read(old).get(1).getKeyId());
        assertTrue(keyboard.isFinishing());
    }

    @Test
    public void oldKeyboardSavesAsPianooldOnBack() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Piano.tap(home, "Piano");
        OldKeyboard keyboard = Piano.next(home, OldKeyboard.class);
        // The recording starts with btnFrame1, the old keyboard's section button, followed by the
        // black2 tap.
        tap(keyboard, R.id.button_record, R.id.black2);
        // Back while recording opens the same save dialog as the stop button.
        keyboard.onBackPressed();
        saveAs("tune");
        List<PlayInfo> keys = read(Piano.recording("tune.pianoold"));
        assertEquals(R.id.btnFrame1, keys.get(0).getKeyId());
        assertEquals(R.id.black2, keys.get(1).getKeyId());
    }

    /** Saves the keys with their gaps and frame ids, {keyId, gap, frameId} each, as the keyboards do. */
    private static void writeRecording(String name, int[]... keys) throws Exception {
        ArrayList<PlayInfo> list = new ArrayList<>();
        for (int[] key : keys) {
            PlayInfo info = new PlayInfo();
            info.setKeyId(key[0]);
            info.setPlayTime(key[1]);
            info.setFrameId(key[2]);
            list.add(info);
        }
        Piano.recording(name).getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(Piano.recording(name)))) {
            out.writeObject(list);
        }
    }

    /** Opens the recordings list from the home screen and taps the first row's play button. */
    private static <T extends Activity> T play(Class<T> keyboard) throws Exception {
        // The key files are written first so that a Keyboard88 replay has its 88 sounds.
        Piano.writeKeys();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Piano.tap(home, "Recordings");
        RecordingScreen list = Piano.next(home, RecordingScreen.class);
        ((ListView) list.findViewById(R.id.listViewRecordings)).getChildAt(0).findViewById(R.id.imageViewPlay).performClick();
        return Piano.next(list, keyboard);
    }

    @Test
    public void replayPlaysTheKeysInOrderSwitchesSectionsAndCloses() throws Exception {
        // Replay starts in section 3 and plays white1 there (key 45, F4) after 300 ms. It switches
        // to section 1 after a further 800 ms and plays white1 again, now key 1, A0.
        writeRecording("song.pianonew", new int[] { R.id.btnFrame3, 0, 0 }, new int[] { R.id.white1, 300, 0 },
                new int[] { R.id.btnFrame1, 800, R.id.btnFrame1 }, new int[] { R.id.white1, 300, 0 });
        Keyboard88 keyboard = play(Keyboard88.class);
        // The pool is checked for null first, because it is set only once the keyboard has loaded
        // its sounds.
        Piano.waitFor(() -> SoundHandler.spWhite1 != null && shadowOf(SoundHandler.spWhite1).wasPathPlayed(Piano.keyPath(45)));
        Piano.waitFor(() -> shadowOf(SoundHandler.spWhite1).wasPathPlayed(Piano.keyPath(1)));
        // The activity finishes on its own after the last entry.
        Piano.waitFor(keyboard::isFinishing);
    }

    @Test
    public void replayOfAPianooldPlaysItOnTheOldKeyboard() throws Exception {
        // A .pianoold file opens OldKeyboard, where white3 is E4 and black1 is C#4 in the 12-key
        // order of PIONO_SET_NORMAL_IDS.
        writeRecording("tune.pianoold", new int[] { R.id.btnFrame1, 0, 0 }, new int[] { R.id.white3, 100, 0 },
                new int[] { R.id.black1, 100, 0 });
        OldKeyboard keyboard = play(OldKeyboard.class);
        Piano.waitFor(() -> shadowOf(SoundHandler.spWhite3).wasResourcePlayed(R.raw.e4));
        Piano.waitFor(() -> shadowOf(SoundHandler.spBlack1).wasResourcePlayed(R.raw.cs4));
        Piano.waitFor(keyboard::isFinishing);
    }
}
