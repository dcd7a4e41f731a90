/*
 * Routes the metronome buttons to MetronomeFragment and to the MetronomeAudioThread state it
 * shares. Tempo steps and taps go through setBpm. Play starts a new audio thread, and stop is left
 * to the fragment's onStop.
 */
package beat;

import android.os.SystemClock;
import android.view.View;

import app.compat.ActionRunnable;

import com.nx.nbeat.metronome.MetronomeFragment;

/**
 * MetronomeFragment's buttons: kind 0 one bpm slower, 1 one bpm faster, 2 tap tempo, 3 play/stop.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final MetronomeFragment fragment;
    public final int kind;

    public ButtonClickListener(MetronomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        MetronomeAudioThread state = fragment.state;
        if (kind == 0) {
            // Each step reads the current bpm from the shared state, so repeated clicks add up.
            fragment.setBpm(state.bpm - 1, true);
        } else if (kind == 1) {
            fragment.setBpm(state.bpm + 1, true);
        } else if (kind == 2) {
            int bpm = fragment.engine.tap(SystemClock.uptimeMillis());
            // tap returns 0 when there is no tempo yet, so the first tap of a series changes
            // nothing.
            if (bpm > 0) fragment.setBpm(bpm, true);
        } else if (state.playing) {
            // Stopping is what onStop() does: end the loop, reset the button and the dots.
            fragment.onStop();
        } else {
            // playing is set before the thread starts, so the new thread reads it as true from its
            // first check.
            state.playing = true;
            // Any kind outside 0 to 13 runs the audio loop.
            state.thread = new Thread(new ActionRunnable(14, state), "Metronome");
            state.thread.start();
            fragment.updatePlayButton(true);
        }
    }
}
