/*
 * Handles the ear-training mode chips and answer buttons by writing the fragment's fields
 * directly. Each question is scored once: the first answer click sets answered, counts it, tints
 * the buttons, shows feedback and reveals Next.
 */
package eartraining;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.nx.nbeat.R;
import com.nx.nbeat.ear.EarTrainingFragment;

/**
 * kind 0: mode chip index (0 intervals, 1 chords, 2 scales) asks a new question; kind 1: answer
 * button index, of which one counts per question.
 */
public final class EarOptionListener implements View.OnClickListener {
    public final EarTrainingFragment fragment;
    public final int index;
    public final int kind;

    public EarOptionListener(EarTrainingFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        EarTrainingFragment f = fragment;
        if (kind == 0) {
            // Picking a mode asks a new question at once and leaves the score counts unchanged.
            f.mode = index;
            f.nextQuestion();
            return;
        }
        // Further clicks on this question are ignored until answered is cleared again.
        if (f.answered) return;
        f.answered = true;
        f.totalCount++;
        boolean right = index == f.correctIndex;
        int green = Color.parseColor("#30D158");
        int red = Color.parseColor("#FF453A");
        if (right) {
            f.correctCount++;
            f.feedbackLabel.setText(R.string.ear_correct);
        } else {
            f.optionButtons[index].setBackgroundTintList(ColorStateList.valueOf(red));
            // A wrong answer tints the chosen button red and names the right option in the
            // message.
            f.feedbackLabel.setText(f.requireContext().getString(R.string.ear_wrong, f.options[f.correctIndex]));
        }
        // The correct button is tinted green in both cases, so a wrong answer shows both colors.
        f.optionButtons[f.correctIndex].setBackgroundTintList(ColorStateList.valueOf(green));
        f.feedbackLabel.setTextColor(right ? green : red);
        f.updateScore();
        f.nextButton.setVisibility(View.VISIBLE);
    }
}
