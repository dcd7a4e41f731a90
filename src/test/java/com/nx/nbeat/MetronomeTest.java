/*
 * Plays the metronome tab on its own audio thread and checks the samples it writes, the lit beat
 * dot and the play button's label. It then checks the tempo rules for taps, plus, minus and the
 * seek bar. playBeats starts playback, waits for four beats of writes, stops, and confirms that
 * writing has stopped. stop halts a metronome left playing so its thread doesn't write into the
 * next test.
 */
package com.nx.nbeat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import com.nx.nbeat.metronome.BeatDotsView;
import com.nx.nbeat.metronome.MetronomeFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    private MetronomeFragment f;

    @After
    public void stop() {
        if (f.state.playing) f.onStop();
    }

    private static int activeDot(BeatDotsView dots) throws Exception {
        // active is read by reflection; the tests expect -1 when no dot is lit and 0 or more while
        // playing.
        Field active = BeatDotsView.class.getDeclaredField("active");
        active.setAccessible(true);
        return active.getInt(dots);
    }

    /** Plays until a few beats are written, then stops; returns the first chunk of every beat. */
    private static short[][] playBeats(MetronomeFragment f, boolean accent) throws Exception {
        ((SwitchCompat) f.view.findViewById(R.id.accent_switch)).setChecked(accent);
        f.playButton.performClick();
        assertEquals(f.getString(R.string.stop_metronome), f.playButton.getText().toString());
        // Polls every 10 ms, for at most 2 s, until there are 88 writes: four beats of 22 chunks.
        for (int i = 0; i < 200 && AppHarness.writes.size() < 4 * 22; i++) Thread.sleep(10);
        shadowOf(getMainLooper()).idle();
        assertTrue(activeDot(f.beatDotsView) >= 0);
        f.playButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(-1, activeDot(f.beatDotsView));
        assertEquals(f.getString(R.string.start_metronome), f.playButton.getText().toString());
        int written = AppHarness.writes.size();
        // The write count must not grow during 100 ms after stopping, which shows the audio thread
        // has really stopped.
        Thread.sleep(100);
        assertEquals(written, AppHarness.writes.size());
        // At 120 bpm a beat of 22050 samples goes out in 22 chunks.
        short[][] starts = new short[4][];
        // Entries 0, 22, 44 and 66 start the beats: 22050 / 1024 is 21.5, so each beat ends in a
        // short chunk and the next beat begins at a multiple of 22.
        for (int beat = 0; beat < 4; beat++) starts[beat] = AppHarness.writes.get(beat * 22);
        return starts;
    }

    @Test
    public void playWritesBeatsAndLightsDotsAndAccentFollowsTheSwitch() throws Exception {
        f = (MetronomeFragment) AppHarness.tab(R.id.nav_metronome);
        short[] accented = Arrays.copyOf(NativeBridge.buildBeatBuffer(44100, 120, true), 1024);
        short[][] beats = playBeats(f, true);
        // Only the first beat of the bar matches the first 1024 samples of the accented buffer;
        // beat two differs.
        assertArrayEquals(accented, beats[0]);
        assertFalse(Arrays.equals(accented, beats[1]));

        AppHarness.writes.clear();
        for (short[] beat : playBeats(f, false)) assertFalse(Arrays.equals(accented, beat));
    }

    @Test
    public void tempoComesFromButtonsTapsAndTheBarWithin20To300() {
        f = (MetronomeFragment) AppHarness.tab(R.id.nav_metronome);
        for (int i = 0; i < 3; i++) {
            f.view.findViewById(R.id.tap_button).performClick();
            // Taps 500 ms apart give 60000 / 500 = 120 bpm.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(120, f.state.bpm, 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        f.view.findViewById(R.id.tap_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        f.view.findViewById(R.id.tap_button).performClick();
        // After a 3 s pause, the next two taps, 250 ms apart, must set about 240 bpm on their own;
        // the bar's progress is bpm minus 20.
        assertEquals(240, f.state.bpm, 8);
        assertEquals(f.state.bpm - 20, f.bpmSeekBar.getProgress());

        f.setBpm(300, true);
        f.view.findViewById(R.id.btn_plus).performClick();
        // Plus at 300 stays at 300, and minus at 20 below stays at 20, so the tempo is held within
        // 20 to 300.
        assertEquals(300, f.state.bpm);
        SeekBar.OnSeekBarChangeListener bar = shadowOf(f.bpmSeekBar).getOnSeekBarChangeListener();
        f.bpmSeekBar.setProgress(0);
        // The listener is called directly with fromUser true, as a drag would call it; progress 0
        // maps to 20 bpm.
        bar.onProgressChanged(f.bpmSeekBar, 0, true);
        assertEquals("20", f.bpmText.getText().toString());
        f.view.findViewById(R.id.btn_minus).performClick();
        assertEquals(20, f.state.bpm);
    }
}
