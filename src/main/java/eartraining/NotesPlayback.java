/*
 * Synthesizes notes through NativeBridge and queues them on the single audio executor, so they
 * play after any sound already queued.
 */
package eartraining;

import com.nx.nbeat.NativeBridge;

import app.compat.ActionRunnable;
import arrays.ShortArrayUtil;
import audio.AudioExecutor;
import audio.Playback;

/**
 * Plays notes on the audio executor: kind 0 all together as a strum, kind 1 one after another,
 * stopping once Playback.generation changes.
 */
public final class NotesPlayback implements Runnable {
    public final float[] hz;
    public final int kind;

    public NotesPlayback(float[] hz, int kind) {
        this.hz = hz;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // The whole strum is rendered on the calling thread before it is queued; 44100 matches
            // the rate ShortArrayUtil plays at.
            short[] pcm = NativeBridge.synthChord(hz, 80, 44100, 1500);
            // A null or empty render is skipped, so nothing is queued.
            if (pcm != null && pcm.length != 0) AudioExecutor.executor.execute(new ActionRunnable(13, pcm));
            return;
        }
        // The generation is read now, on the caller, so a change made even before the queued task
        // starts also cancels it.
        final long generation = Playback.generation;
        AudioExecutor.executor.execute(() -> {
            for (float note : hz) {
                if (Playback.generation != generation) return;
                // Each note is rendered just before it plays, and playback blocks, so the
                // generation check runs between notes.
                short[] pcm = NativeBridge.synthString(note, 44100, 450);
                if (pcm != null && pcm.length != 0) ShortArrayUtil.process(pcm);
            }
        });
    }
}
