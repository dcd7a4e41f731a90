/*
 * Connects the tempo SeekBar to MetronomeFragment.setBpm, passing false as the second argument
 * where the buttons pass true.
 */
package beat;

import android.widget.SeekBar;

import com.nx.nbeat.metronome.MetronomeFragment;

/**
 * A user's move of the tempo bar sets bpm = progress + 20; the bar itself is not set back.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MetronomeFragment fragment;

    public SeekBarListener(MetronomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so setting the bar from code cannot feed back; progress 100 gives
        // 120 bpm.
        if (fromUser) fragment.setBpm(progress + 20, false);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
