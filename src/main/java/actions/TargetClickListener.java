/*
 * Turns clicks into playback or a restart, with kind deciding how target is cast. Kind 4 runs an
 * ActionRunnable on an Activity. Kind 5 turns a Chord's frets into frequencies and strums them
 * together, and kind 6 plays the ScaleFragment's current scale as a rising sequence. Any other
 * kind does nothing.
 */
package actions;

import android.app.Activity;
import android.view.View;

import com.nx.nbeat.scales.ScaleFragment;

import app.chords.Chord;
import app.compat.ActionRunnable;
import eartraining.NotesPlayback;
import music.NoteNames;

/**
 * The app's click listener: kind 4 runs App Check again by recreating the splash activity, kind 5
 * plays a Chord, kind 6 plays the ScaleFragment's scale.
 */
public final class TargetClickListener implements View.OnClickListener {
    /** Standard tuning, low E to high E, as MIDI notes: E2 A2 D3 G3 B3 E4. */
    public static final int[] OPEN_MIDI = {40, 45, 50, 55, 59, 64};

    public final int kind;
    public final Object target;

    public TargetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 4) {
            new ActionRunnable(0, (Activity) target).run();
        } else if (kind == 5) {
            // Frets are absolute; muted strings (-1) do not sound.
            Chord chord = (Chord) target;
            int sounding = 0;
            // Counting first sizes the frequency array to the sounding strings only; with every
            // string muted the array is empty.
            for (int fret : chord.frets) if (fret >= 0) sounding++;
            float[] hz = new float[sounding];
            for (int s = 0, n = 0; s < chord.frets.length; s++) {
                // String s adds its fret to its open note, so frets may have at most six entries:
                // fret 3 on the low E string is MIDI 43, about 98 Hz.
                if (chord.frets[s] >= 0) hz[n++] = NoteNames.frequency(OPEN_MIDI[s] + chord.frets[s]);
            }
            new NotesPlayback(hz, 0).run();
        } else if (kind == 6) {
            // From the root (in the octave of C3) up to its octave, one note after another.
            ScaleFragment fragment = (ScaleFragment) target;
            int[] intervals = fragment.currentScale.intervals;
            float[] hz = new float[intervals.length + 1];
            for (int i = 0; i < intervals.length; i++) {
                // Example: root 2 with interval 4 gives 48 + 2 + 4 = MIDI 54.
                hz[i] = NoteNames.frequency(48 + fragment.selectedRoot + intervals[i]);
            }
            // The closing note is 12 semitones above the root, so a seven-note scale plays eight
            // notes.
            hz[intervals.length] = NoteNames.frequency(60 + fragment.selectedRoot);
            new NotesPlayback(hz, 1).run();
        }
    }
}
