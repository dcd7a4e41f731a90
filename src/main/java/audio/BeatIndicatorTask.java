/*
 * The playing check happens when the task runs, not when it is created, so a beat queued just
 * before Stop does not light a dot after the reset.
 */
package audio;

import com.nx.nbeat.metronome.MetronomeFragment;

/** On the UI thread: lights the dot of the beat being played, unless the metronome has stopped. */
public final class BeatIndicatorTask implements Runnable {
    public final MetronomeFragment fragment;
    public final int beatIndex;
    public final boolean accent;

    public BeatIndicatorTask(MetronomeFragment fragment, int beatIndex, boolean accent) {
        this.fragment = fragment;
        this.beatIndex = beatIndex;
        this.accent = accent;
    }

    @Override
    public final void run() {
        if (fragment.state.playing) fragment.beatDotsView.setActive(beatIndex, accent);
    }
}
