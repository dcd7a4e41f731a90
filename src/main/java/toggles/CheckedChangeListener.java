/*
 * Switch handler. Kind 1 writes the accent flag into the shared volatile metronome state; kind 2
 * clears the tuner's string candidate and streak so detection starts over.
 */
package toggles;

import android.widget.CompoundButton;

import com.nx.nbeat.metronome.MetronomeFragment;
import com.nx.nbeat.tuner.TunerFragment;

/**
 * Switches: kind 1 the metronome's accent, kind 2 the tuner's auto-detect (read from the switch),
 * which starts its string detection afresh.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 1) {
            ((MetronomeFragment) target).state.accent = isChecked;
        } else if (kind == 2) {
            TunerFragment fragment = (TunerFragment) target;
            // -1 matches no string, so the next reading starts a new streak.
            fragment.lastCandidate = -1;
            fragment.candidateStreak = 0;
        }
    }
}
