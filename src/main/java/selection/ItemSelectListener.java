/*
 * Spinner handler that casts target by kind and uses position as an index into a static table.
 * Spinners also report their first selection, so these updates run once at setup as well.
 */
package selection;

import android.view.View;
import android.widget.AdapterView;

import com.nx.nbeat.metronome.MetronomeFragment;
import com.nx.nbeat.scales.ScaleFragment;
import com.nx.nbeat.tuner.TunerFragment;

import music.Scale;
import music.ScaleList;
import tuning.InstrumentPack;

/**
 * Spinner choices: kind 2 the metronome's time signature, 3 the scale, 4 the tuner's instrument
 * pack.
 */
public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public ItemSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 2) {
            MetronomeFragment fragment = (MetronomeFragment) target;
            // position indexes MetronomeFragment.beatCounts, so the spinner entries must stay in
            // that table's order; the count goes into the shared state for the audio loop.
            fragment.state.beats = MetronomeFragment.beatCounts[position];
            fragment.beatDotsView.setBeats(fragment.state.beats);
        } else if (kind == 3) {
            ScaleFragment fragment = (ScaleFragment) target;
            // The spinner's order must match ScaleList's order.
            fragment.currentScale = (Scale) ScaleList.scales.get(position);
            fragment.updateDisplay();
        } else if (kind == 4) {
            TunerFragment fragment = (TunerFragment) target;
            // The string buttons are rebuilt before string 0 is selected, so the selection applies
            // to the new pack's buttons.
            fragment.selectedNote = InstrumentPack.PACKS[position];
            fragment.buildStringButtons();
            fragment.selectString(0);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
