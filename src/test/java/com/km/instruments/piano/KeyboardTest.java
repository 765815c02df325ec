/*
 * Checks, in the landscape layout, that every key of the 12-key and 88-key keyboards is visible
 * and labelled with its note name. Clicking a key must play its own sound through the SoundPool
 * held in the static SoundHandler field named after its button. On the 88-key board each of the
 * four 22-key sections is selected in turn, and the other sections' black keys must then be
 * hidden. A last test drags the seek bar and expects the music stream volume to follow.
 */
package com.km.instruments.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.km.piano.persistent.SoundHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class KeyboardTest {

    /**
     * Reads a public static SoundPool field of SoundHandler by name, such as spWhite3, so the
     * tests can loop over keys.
     */
    private static SoundPool pool(String name) throws Exception {
        return (SoundPool) SoundHandler.class.getField(name).get(null);
    }

    /** The key's button shows the key's name; a tap plays the sound that its pool holds. */
    private static Button tapKey(Activity keyboard, String button, String label) {
        Button key = keyboard.findViewById(Piano.id(keyboard, button));
        assertEquals(View.VISIBLE, key.getVisibility());
        assertEquals(label, key.getText().toString());
        key.performClick();
        return key;
    }

    @Test
    public void twelveKeysShowTheirNamesAndPlayTheirOwnSounds() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Piano.tap(home, "Piano");
        OldKeyboard keyboard = Piano.next(home, OldKeyboard.class);
        int white = 0, black = 0;
        // Keys 40 to 51 are C4 to B4: note(40) is "C4", and dropping the 4 gives the label "C"
        // that the 12-key board shows. Each note advances either the white or the black counter,
        // so C# is black1 and D is white2.
        for (int key = 40; key <= 51; key++) {
            String note = Piano.note(key).replace("4", "");
            boolean sharp = note.contains("#");
            String button = sharp ? "black" + ++black : "white" + ++white;
            tapKey(keyboard, button, note);
            // Raw resource names spell a sharp with "s", so the label "C#" maps to the resource
            // cs4.
            int sound = keyboard.getResources().getIdentifier(note.toLowerCase().replace('#', 's') + "4", "raw",
                    keyboard.getPackageName());
            assertTrue(button, shadowOf(pool(sharp ? "spBlack" + black : "spWhite" + white)).wasResourcePlayed(sound));
        }
    }

    @Test
    public void eachSectionOf88ShowsItsBlackKeysAndLabelsAndPlaysItsSounds() throws Exception {
        Keyboard88 keyboard = Piano.openKeyboard88();
        assertEquals(88, SoundHandler.mFilepaths.size());
        // Section 3 comes first because it is the section shown when Keyboard88 opens; the others
        // are reached through their btnFrame buttons.
        for (int section : new int[] { 3, 1, 2, 4 }) {
            if (section != 3) {
                keyboard.findViewById(Piano.id(keyboard, "btnFrame" + section)).performClick();
            }
            int white = 0, black = 0;
            // Section s covers keys 22s - 21 to 22s; section 2, for example, is keys 23 to 44.
            // White buttons are white1 to white13 in every section, while black buttons carry the
            // prefix f2, f3 or f4, and none in section 1.
            for (int key = 22 * section - 21; key <= 22 * section; key++) {
                boolean sharp = Piano.note(key).contains("#");
                String button = !sharp ? "white" + ++white : (section == 1 ? "" : "f" + section) + "black" + ++black;
                tapKey(keyboard, button, Piano.note(key));
                String pool = sharp ? "spBlack" + black : "spWhite" + white;
                // The 88-key board plays files by path, so key N must play the keyNN.wav file in
                // the keys folder.
                assertTrue(button, shadowOf(pool(pool)).wasPathPlayed(Piano.keyPath(key)));
            }
            for (int other = 1; other <= 4; other++) {
                // All nine black keys of each of the other three sections must be invisible while
                // this section is shown.
                for (int i = 1; i <= 9 && other != section; i++) {
                    String button = (other == 1 ? "" : "f" + other) + "black" + i;
                    assertEquals(button, View.INVISIBLE, keyboard.findViewById(Piano.id(keyboard, button)).getVisibility());
                }
            }
        }
    }

    @Test
    public void seekBarSetsTheMusicVolume() throws Exception {
        Keyboard88 keyboard = Piano.openKeyboard88();
        AudioManager audio = (AudioManager) keyboard.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar bar = keyboard.findViewById(R.id.barmusic);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());

        // A down and an up on the last pixel of the track move the progress to or near the
        // maximum, which the test expects to differ from the starting volume.
        float x = bar.getWidth() - bar.getPaddingRight() - 1, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        assertNotEquals(before, bar.getProgress());
        // Progress is applied directly as the STREAM_MUSIC volume, one step per unit, since the
        // bar's maximum equals the stream's maximum.
        assertEquals(bar.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
