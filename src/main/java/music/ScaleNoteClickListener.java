/*
 * One listener per label or button, each holding its position. Kind 0 stores the position as
 * ScaleFragment's root and redraws; kind 1 selects that tuner string. Other kinds do nothing.
 */
package music;

import android.view.View;

import com.nx.nbeat.scales.ScaleFragment;
import com.nx.nbeat.tuner.TunerFragment;

/**
 * kind 0: a root label of ScaleFragment; kind 1: a string button of TunerFragment.
 */
public final class ScaleNoteClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public ScaleNoteClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            ScaleFragment fragment = (ScaleFragment) target;
            fragment.selectedRoot = position;
            fragment.updateDisplay();
        } else if (kind == 1) {
            ((TunerFragment) target).selectString(position);
        }
    }
}
