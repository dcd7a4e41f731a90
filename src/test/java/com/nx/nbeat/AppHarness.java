/*
 * Records every block of samples the app writes to an AudioTrack by shadowing its native write,
 * and builds the main activity with App Check marked passed, switched to one bottom-navigation
 * tab. Tests call tab first, then trigger sound, then call drainAudio before reading writes.
 * writes is static and shared by every test, and tab clears it.
 */
package com.nx.nbeat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import appcheck.AppCheckState;
import audio.AudioExecutor;

/** Test helpers: the main screen behind App Check, and the audio the app writes. */
public class AppHarness {
    /** Every write(short[]) to an AudioTrack, in order, from any thread. */
    public static final List<short[]> writes = Collections.synchronizedList(new ArrayList<>());

    @Implements(AudioTrack.class)
    public static class Track extends ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // The copy keeps each record as it was at write time, whatever later happens to the
            // caller's array; only the slice from offset to offset + size is kept.
            writes.add(Arrays.copyOfRange(data, offset, offset + size));
            return size;
        }
    }

    /** Waits until the audio executor has played all it was given. */
    public static void drainAudio() throws Exception {
        // get throws a TimeoutException after 10 s, so audio that never finishes fails the test
        // instead of hanging it.
        AudioExecutor.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    /** The resumed main screen, App Check passed as a test sets it, showing the tab itemId. */
    public static Fragment tab(int itemId) {
        // This must be set before building, because with it false MainActivity finishes and starts
        // the splash instead.
        AppCheckState.passed = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after setup so sound made while the default tab opens is not counted.
        writes.clear();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        // Spinners report their first choice once laid out.
        shadowOf(getMainLooper()).idle();
        return activity.fragments.host.fragmentManager.added.get(0);
    }
}
