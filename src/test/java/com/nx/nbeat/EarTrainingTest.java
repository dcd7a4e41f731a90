/*
 * Drives the ear-training tab through its questions. Each question is scored once, the buttons are
 * tinted, and the score line and the next button follow the answer. The mode chips switch to chord
 * and scale questions. Sounds are counted in AppHarness.writes after drainAudio.
 */
package com.nx.nbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.chip.ChipGroup;
import com.nx.nbeat.ear.EarTrainingFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarTrainingTest {
    private static int tint(View button) {
        return button.getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void oneAnswerCountsPerQuestionAndTheScoreFollows() throws Exception {
        EarTrainingFragment f = (EarTrainingFragment) AppHarness.tab(R.id.nav_ear_training);
        AppHarness.drainAudio();
        // Opening the tab asks a first question and plays its two notes.
        assertEquals(2, AppHarness.writes.size());
        int right = f.correctIndex;
        // With four options, the next index mod 4 is always a wrong answer; for example, 3 gives
        // 0.
        int wrong = (right + 1) % 4;

        f.optionButtons[right].performClick();
        // A second click on an answered question must change nothing, so the counts stay 1 of 1.
        f.optionButtons[wrong].performClick();
        assertEquals(1, f.correctCount);
        assertEquals(1, f.totalCount);
        // #30D158 is the tint expected on the right answer, and #FF453A below is the tint on a
        // wrong one.
        assertEquals(Color.parseColor("#30D158"), tint(f.optionButtons[right]));
        assertEquals(f.getString(R.string.ear_score) + " 1/1", f.scoreLabel.getText().toString());
        assertEquals(View.VISIBLE, f.nextButton.getVisibility());

        f.nextButton.performClick();
        // Next hides itself and draws a new question, so correctIndex is read again.
        assertEquals(View.INVISIBLE, f.nextButton.getVisibility());
        right = f.correctIndex;
        wrong = (right + 1) % 4;
        f.optionButtons[wrong].performClick();
        assertEquals(1, f.correctCount);
        assertEquals(2, f.totalCount);
        assertEquals(Color.parseColor("#FF453A"), tint(f.optionButtons[wrong]));
        assertEquals(Color.parseColor("#30D158"), tint(f.optionButtons[right]));
        // After a wrong answer, the right option is still tinted and is named in the feedback.
        assertTrue(f.feedbackLabel.getText().toString().contains(f.options[right]));
        assertEquals(f.getString(R.string.ear_score) + " 1/2", f.scoreLabel.getText().toString());
    }

    @Test
    public void aModeChipAsksThatKindOfQuestion() throws Exception {
        EarTrainingFragment f = (EarTrainingFragment) AppHarness.tab(R.id.nav_ear_training);
        ChipGroup modes = f.view.findViewById(R.id.mode_chips);
        modes.getChildAt(1).performClick();
        assertEquals(1, f.mode);
        assertEquals(f.getString(R.string.ear_question_chord), f.questionLabel.getText().toString());
        assertTrue(Arrays.asList(EarTrainingFragment.CHORD_NAMES).containsAll(Arrays.asList(f.options)));

        modes.getChildAt(2).performClick();
        assertEquals(f.getString(R.string.ear_question_scale), f.questionLabel.getText().toString());
        assertTrue(Arrays.asList(EarTrainingFragment.SCALE_NAMES).containsAll(Arrays.asList(f.options)));
        AppHarness.drainAudio();
        // The interval's two notes, the chord at once, then the scale note by note with its octave.
        int scaleNotes = EarTrainingFragment.SCALE_INTERVALS[Arrays.asList(EarTrainingFragment.SCALE_NAMES)
                .indexOf(f.options[f.correctIndex])].length + 1;
        // Writes pile up from all three questions because nothing is drained between them; a scale
        // of seven intervals would give 2 + 1 + 8 = 11.
        assertEquals(2 + 1 + scaleNotes, AppHarness.writes.size());
    }
}
