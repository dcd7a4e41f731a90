/*
 * Checks the scales tab. The root labels and the scale spinner set the line of note names, and a
 * tap on the fretboard plays a note only when it is in the scale. Play writes the scale upward,
 * note by note, to its octave. Taps are single ACTION_DOWN events, and tones are identified by
 * running detectPitch on their first 4096 samples.
 */
package com.nx.nbeat;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.nx.nbeat.scales.FretboardView;
import com.nx.nbeat.scales.ScaleFragment;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import audio.AudioExecutor;
import audio.Playback;

@RunWith(RobolectricTestRunner.class)
public class ScalesTest {
    private static void tap(FretboardView board, float x, float y) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void aRootAndAScaleGiveTheNamesLine() {
        ScaleFragment f = (ScaleFragment) AppHarness.tab(R.id.nav_scales);
        // The defaults are root C and spinner item 0, and names are joined by two spaces.
        assertEquals("C  D  E  F  G  A  B", f.scaleNameText.getText().toString());
        f.noteLabels[9].performClick();
        assertEquals("A  B  C#  D  E  F#  G#", f.scaleNameText.getText().toString());
        Spinner spinner = f.view.findViewById(R.id.scale_spinner);
        // The listener is called directly with position 5, as a selection would call it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 5, 5);
        assertEquals("A  C  D  E  G", f.scaleNameText.getText().toString());
    }

    @Test
    public void aTapOnAScaleNotePlaysItAndOffTheScaleNothing() throws Exception {
        ScaleFragment f = (ScaleFragment) AppHarness.tab(R.id.nav_scales);
        FretboardView board = f.fretboard;
        int w = 1000, h = 500;
        board.layout(0, 0, w, h);
        board.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        // Leaving 10.5% of the width on the left and 2% on the right, 875 px remain for 12 frets,
        // about 72.9 px each.
        float fretW = (w - w * 0.105f - w * 0.02f) / 12;
        // Top row is the high E string: fret 2 is F#, not in C major; the open string is E.
        tap(board, w * 0.105f + 1.5f * fretW, h * 0.10f);
        AppHarness.drainAudio();
        assertEquals(0, AppHarness.writes.size());
        // x = 40 lies left of the first fret, on the open string.
        tap(board, w * 0.04f, h * 0.10f);
        AppHarness.drainAudio();
        assertEquals(1, AppHarness.writes.size());
        short[] tone = AppHarness.writes.get(0);
        // 39690 samples is 0.9 s at 44100 Hz, and the tone must be detected as 329.63 Hz within 1
        // Hz.
        assertEquals(44100 * 9 / 10, tone.length);
        assertEquals(329.63f, NativeBridge.detectPitch(java.util.Arrays.copyOf(tone, 4096), 44100), 1f);
    }

    @Test
    public void playPlaysTheScaleUpToItsOctaveUntilPlaybackChanges() throws Exception {
        ScaleFragment f = (ScaleFragment) AppHarness.tab(R.id.nav_scales);
        f.view.findViewById(R.id.play_scale_btn).performClick();
        AppHarness.drainAudio();
        // Eight notes: the seven of C major from 130.81 Hz, up to the octave at 261.63 Hz.
        assertEquals(8, AppHarness.writes.size());
        assertEquals(130.81f, NativeBridge.detectPitch(java.util.Arrays.copyOf(AppHarness.writes.get(0), 4096), 44100), 1f);
        assertEquals(261.63f, NativeBridge.detectPitch(java.util.Arrays.copyOf(AppHarness.writes.get(7), 4096), 44100), 1f);

        AppHarness.writes.clear();
        CountDownLatch busy = new CountDownLatch(1);
        AudioExecutor.executor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The executor is held busy, so this Play queues behind it; bumping generation before
        // releasing the latch must make the queued playback write nothing.
        f.view.findViewById(R.id.play_scale_btn).performClick();
        Playback.generation++;
        busy.countDown();
        AppHarness.drainAudio();
        assertEquals(0, AppHarness.writes.size());
    }
}
