/*
 * Plain field holder with no logic; the volatile fields are written on the UI thread while the
 * audio thread reads them.
 */
package beat;

import android.media.AudioTrack;

import app.metronome.MultiCallback;

/**
 * The metronome's playback state, shared by the UI and the audio loop (ActionRunnable's default
 * case) running on thread.
 */
public final class MetronomeAudioThread {
    public volatile int bpm;
    public volatile int beats;
    public volatile boolean accent;
    public volatile boolean playing;
    public Thread thread;
    public MultiCallback beatHandler;
    public AudioTrack audioTrack;
}
