/*
 * Robolectric tests that drive the tuner screen with a synthetic sine tone in place of the
 * microphone. listen points every ShadowAudioRecord at the shared Tone, grants RECORD_AUDIO and
 * opens the tab. awaitDetail then sleeps and drains the main looper until the detail line shows
 * the expected cents. Tone.hz is volatile, so a test can retune it while another thread keeps
 * reading, and the After hook pauses whatever fragment tuner holds.
 */
package com.nx.nbeat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.nx.nbeat.tuner.TunerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {
    /** A sine tone at hz fed to the microphone, in buffers of about 10 ms each. */
    static class Tone implements ShadowAudioRecord.AudioRecordSource {
        volatile double hz;
        /**
         * Kept across reads so that consecutive buffers join without a jump in the wave.
         */
        double phase;

        @Override
        public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                // An amplitude of 8000 stays well within the short range, so the cast never wraps.
                buffer[offset + i] = (short) (8000 * Math.sin(phase));
                // Step per sample at 44100 samples per second: for 110 Hz about 0.0157 rad, or one
                // cycle every 401 samples or so.
                phase += 2 * Math.PI * hz / 44100;
            }
            try {
                // Each read takes about 10 ms, which paces delivery roughly like a live input
                // whatever size is asked.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    private final Tone tone = new Tone();
    private TunerFragment tuner;

    @After
    public void stop() {
        if (tuner != null) tuner.onPause();
    }

    /** Idles the UI until the detail line ends with the cents pattern, or fails after 5 s. */
    private void awaitDetail(String cents) throws Exception {
        String pattern = ".* " + cents + " cents";
        // 250 rounds of 20 ms give the 5 s limit; each idle applies the UI updates posted to the
        // main looper.
        for (int i = 0; i < 250 && !tuner.detailView.getText().toString().matches(pattern); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // The shown text is the failure message, so a timeout reports what was actually displayed.
        assertTrue(tuner.detailView.getText().toString(), tuner.detailView.getText().toString().matches(pattern));
    }

    private void listen(double hz) {
        tone.hz = hz;
        ShadowAudioRecord.setSourceProvider(record -> tone);
        // Without this grant the fragment requests the permission instead, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tuner = (TunerFragment) AppHarness.tab(R.id.nav_sound_source);
    }

    @Test
    public void aToneShowsItsNoteInTuneAndAFlatOneReadsFlat() throws Exception {
        listen(110);
        tuner.stringButtons[1].performClick();
        awaitDetail("[+-]0");
        assertEquals("A", tuner.noteNameView.getText().toString());
        assertEquals(tuner.getString(R.string.tuner_in_tune), tuner.statusView.getText().toString());

        // 2^(-20/1200) lowers the pitch by 20 cents: 110 × 0.98851 ≈ 108.74 Hz.
        tone.hz = 110 * Math.pow(2, -20 / 1200.0);
        // One cent of slack either way allows for rounding.
        awaitDetail("-(19|20|21)");
        assertEquals(tuner.getString(R.string.tuner_flat), tuner.statusView.getText().toString());
        assertEquals(tuner.getString(R.string.tuner_tune_up), tuner.hintView.getText().toString());
    }

    @Test
    public void autoDetectMovesToTheStringAfterTwoStableReadings() throws Exception {
        listen(146.83);
        // The first call gives 0 and the second gives 2: the string moves on the second equal
        // reading.
        assertEquals(0, tuner.detectStableString(146.83f));
        assertEquals(2, tuner.detectStableString(146.83f));
        tuner.modeSwitch.setChecked(true);
        awaitDetail("[+-]0");
        assertEquals(2, tuner.selectedString);
        assertEquals("D", tuner.noteNameView.getText().toString());
    }

    @Test
    public void aDeniedPermissionShowsItsMessageAndAGrantedOneStartsCapture() {
        TunerFragment denied = (TunerFragment) AppHarness.tab(R.id.nav_sound_source);
        ShadowActivity.PermissionsRequest request = shadowOf(denied.getActivity()).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        denied.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(denied.getString(R.string.mic_permission_denied), denied.statusView.getText().toString());

        // Set before the grant arrives, since the grant starts capture at once.
        ShadowAudioRecord.setSourceProvider(record -> tone);
        // Assigned so that the After hook pauses this fragment too.
        tuner = denied;
        denied.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(denied.capturing);
    }
}
