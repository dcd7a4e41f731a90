/*
 * The tuner's microphone loop and its display step. The capture thread reads blocks of 4096
 * samples, passes each to NativeBridge.detectPitch and smooths the result with the fragment's
 * PitchDetector. It then posts show to the UI thread, which picks the string in auto-detect and
 * sets the meter, status, detail and hint from the cents offset. Clearing capturing ends the loop
 * after the current read and makes shows that are already posted return early.
 */
package tuning;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.nx.nbeat.NativeBridge;
import com.nx.nbeat.R;
import com.nx.nbeat.tuner.TunerFragment;

import java.util.Arrays;
import java.util.Locale;

import pitch.PitchMath;

/**
 * kind 0: the tuner's capture loop; it records at 44100 Hz while the fragment is capturing and
 * shows each smoothed pitch on the UI thread.
 */
public final class CaptureRunnable implements Runnable {
    public final TunerFragment fragment;
    public final int kind;

    public CaptureRunnable(TunerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The recorder buffer is at least 16384 bytes, even where the device minimum is smaller.
        int minSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 16384));
        short[] buffer = new short[4096];
        try {
            recorder.startRecording();
            while (fragment.capturing) {
                int read = recorder.read(buffer, 0, buffer.length);
                // Failed or empty reads are skipped, and reading goes on while capturing stays
                // true.
                if (read <= 0) continue;
                // A short read is trimmed so the detector sees only fresh samples.
                float hz = NativeBridge.detectPitch(read == buffer.length ? buffer : Arrays.copyOf(buffer, read), 44100);
                float pitch = fragment.detector.smooth(hz);
                if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(() -> show(pitch));
            }
        } finally {
            // The recorder is released even if the loop throws.
            recorder.release();
        }
    }

    /** On the UI thread: the string (in auto-detect) and how far the pitch is from it. */
    public final void show(float pitch) {
        TunerFragment f = fragment;
        // A result posted before capture stopped is dropped.
        if (!f.capturing) return;
        if (pitch <= 0f) {
            f.resetReadout();
            return;
        }
        if (f.modeSwitch.isChecked()) {
            int string = f.detectStableString(pitch);
            if (string != f.selectedString) f.selectString(string);
        }
        float ref = f.selectedNote.refFrequencies[f.selectedString];
        float cents = (float) PitchMath.centsBetween(TunerFragment.normalizeFrequency(pitch, ref), ref);
        // Within ±5 cents counts as in tune; at -12 cents the string is flat and the hint says to
        // tune up.
        boolean inTune = Math.abs(cents) <= 5f;
        f.tuningMeter.setCents(cents, true);
        f.statusView.setText(inTune ? R.string.tuner_in_tune : cents < 0 ? R.string.tuner_flat : R.string.tuner_sharp);
        f.statusView.setTextColor(Color.parseColor(inTune ? "#30D158" : "#FF9F0A"));
        f.detailView.setText(String.format(Locale.US, "%.1f Hz · %+.0f cents", pitch, cents));
        f.hintView.setText(inTune ? "" : f.getString(cents < 0 ? R.string.tuner_tune_up : R.string.tuner_tune_down));
    }
}
