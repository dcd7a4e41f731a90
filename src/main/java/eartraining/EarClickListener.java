/*
 * Buttons of the ear-training screen. Replaying reruns the fragment's stored playback Runnable, so
 * the same notes sound again; while playback is null the click does nothing.
 */
package eartraining;

import android.view.View;

import com.nx.nbeat.ear.EarTrainingFragment;

/** kind 0: listen to the question again; kind 1: next question. */
public final class EarClickListener implements View.OnClickListener {
    public final EarTrainingFragment fragment;
    public final int kind;

    public EarClickListener(EarTrainingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            if (fragment.playback != null) fragment.playback.run();
        } else {
            fragment.nextQuestion();
        }
    }
}
