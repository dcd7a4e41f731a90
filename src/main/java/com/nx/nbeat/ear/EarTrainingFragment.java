/*
 * An ear training quiz with three modes (intervals, chords, scales). nextQuestion picks a random
 * root note and a random answer from the arrays of the current mode, builds a playback Runnable
 * for it, and lays out the answer with up to three shuffled distractors on four buttons. Listeners
 * created with this fragment and an index are attached to the listen, next, mode and answer
 * buttons. The public fields mode, options, correctIndex, answered and the two counters are the
 * quiz state they share.
 */
package com.nx.nbeat.ear;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.nx.nbeat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import eartraining.EarClickListener;
import eartraining.EarOptionListener;
import eartraining.IntervalPlayback;
import eartraining.NotesPlayback;

import music.NoteNames;

import audio.Playback;

public class EarTrainingFragment extends Fragment {

    /**
     * Parallel to SEMITONE_OFFSETS: entry i is i+1 semitones above the root, so "Octave" is 12.
     */
    public static final String[] INTERVAL_NAMES = {
            "Minor 2nd", "Major 2nd", "Minor 3rd", "Major 3rd",
            "Perfect 4th", "Tritone", "Perfect 5th", "Minor 6th",
            "Major 6th", "Minor 7th", "Major 7th", "Octave"
    };
    public static final int[] SEMITONE_OFFSETS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

    public static final String[]   CHORD_NAMES     = {
            "Major", "Minor", "Dominant 7", "Major 7",
            "Minor 7", "Diminished", "Augmented"
    };
    /**
     * Semitone offsets above the root, parallel to CHORD_NAMES; index 2, "Dominant 7", is root,
     * major third, fifth and minor seventh.
     */
    public static final int[][] CHORD_INTERVALS = {
            { 0, 4, 7 }, { 0, 3, 7 }, { 0, 4, 7, 10 }, { 0, 4, 7, 11 },
            { 0, 3, 7, 10 }, { 0, 3, 6 }, { 0, 4, 8 }
    };

    public static final String[]   SCALE_NAMES     = {
            "Major", "Natural Minor", "Pentatonic Major", "Pentatonic Minor",
            "Blues", "Dorian", "Mixolydian"
    };
    /**
     * Parallel to SCALE_NAMES; the top octave is not listed and is added in nextQuestion.
     */
    public static final int[][] SCALE_INTERVALS = {
            { 0, 2, 4, 5, 7, 9, 11 }, { 0, 2, 3, 5, 7, 8, 10 }, { 0, 2, 4, 7, 9 },
            { 0, 3, 5, 7, 10 }, { 0, 3, 5, 6, 7, 10 }, { 0, 2, 3, 5, 7, 9, 10 },
            { 0, 2, 4, 5, 7, 9, 10 }
    };

    public TextView  questionLabel, scoreLabel, feedbackLabel;
    public LinearLayout answerRows;
    public final MaterialButton[] optionButtons = new MaterialButton[4];
    public MaterialButton nextButton;

    public final Random random = new Random();

    /**
     * 0 is intervals, 1 is chords, and any other value takes the scales branch in nextQuestion.
     */
    public int      mode         = 0;
    /**
     * Stays -1 until the first question is built, and afterwards indexes options.
     */
    public int      correctIndex = -1;
    public String[] options      = new String[0];
    /**
     * Holds the sound of the current question; nextQuestion replaces it and runs it once.
     */
    public Runnable playback;
    public boolean  answered     = false;
    public int      correctCount = 0, totalCount = 0;

    @Override
    public final void onViewCreated(View v) {
        questionLabel = v.findViewById(R.id.question_label);
        scoreLabel    = v.findViewById(R.id.score_label);
        feedbackLabel = v.findViewById(R.id.feedback_label);
        answerRows    = v.findViewById(R.id.answer_rows);
        nextButton    = v.findViewById(R.id.next_button);

        ((MaterialButton) v.findViewById(R.id.listen_button)).setOnClickListener(new EarClickListener(this, 0));

        nextButton.setOnClickListener(new EarClickListener(this, 1));

        // Mode chips
        ChipGroup modeChips = v.findViewById(R.id.mode_chips);
        String[] modes = { getString(R.string.ear_mode_intervals), getString(R.string.ear_mode_chords), getString(R.string.ear_mode_scales) };
        for (int i = 0; i < modes.length; i++) {
            Chip chip = new Chip(requireContext(), null);
            chip.setText(modes[i]);
            chip.setCheckable(true);
            chip.setClickable(true);
            ColorStateList bg = new ColorStateList(
                    new int[][] { { android.R.attr.state_checked }, { } },
                    new int[] { Color.parseColor("#0A84FF"), Color.parseColor("#1E1E24") });
            chip.setChipBackgroundColor(bg);
            chip.setChipStrokeColor(ColorStateList.valueOf(Color.parseColor("#2A2A31")));
            chip.setChipStrokeWidth(dpToPx(1));
            ColorStateList ts = new ColorStateList(
                    new int[][] { { android.R.attr.state_checked }, { } },
                    new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#8A8A92") });
            chip.setTextColor(ts);
            chip.setChecked(i == 0);
            // The same listener class serves the mode chips and the answer buttons; the last
            // argument is 0 here and 1 for the answers.
            chip.setOnClickListener(new EarOptionListener(this, i, 0));
            modeChips.addView(chip);
        }

        // Clearing first means a second onViewCreated does not stack extra rows.
        answerRows.removeAllViews();
        for (int row = 0; row < 2; row++) {
            LinearLayout rowLayout = new LinearLayout(requireContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int col = 0; col < 2; col++) {
                // Fills the 2x2 grid row by row: row 1, col 0 gives idx 2, so button order matches
                // options order.
                int idx = row * 2 + col;
                MaterialButton btn = new MaterialButton(requireContext(), null, R.attr.earAnswerButtonStyle);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, dpToPx(60), 1f);
                lp.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
                btn.setLayoutParams(lp);
                btn.setCornerRadius(dpToPx(14));
                btn.setInsetTop(0);
                btn.setInsetBottom(0);
                btn.setAllCaps(false);
                btn.setTextSize(14f);
                btn.setOnClickListener(new EarOptionListener(this, idx, 1));
                optionButtons[idx] = btn;
                rowLayout.addView(btn);
            }
            answerRows.addView(rowLayout);
        }
        // The first question, and its sound, comes as soon as the view is ready.
        nextQuestion();
    }

    public final int dpToPx(int dp) {
        // The cast truncates: 5dp at density 2.625 is 13.125, giving 13 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void nextQuestion() {
        // Resets the per-question state and hides the next button for the new question.
        answered = false;
        feedbackLabel.setText("");
        nextButton.setVisibility(View.INVISIBLE);
        // nextInt(9) gives 0 to 8, so the root is MIDI 52 to 60; adding at most 12 semitones keeps
        // every note at or below 72.
        int rootMidi = 52 + random.nextInt(9);
        float rootHz = NoteNames.frequency(rootMidi);
        ArrayList<String> pool = new ArrayList<>();
        String answer;

        if (mode == 0) {
            questionLabel.setText(R.string.ear_question_interval);
            int idx = random.nextInt(INTERVAL_NAMES.length);
            answer = INTERVAL_NAMES[idx];
            Collections.addAll(pool, INTERVAL_NAMES);
            float hz2 = NoteNames.frequency(rootMidi + SEMITONE_OFFSETS[idx]);
            playback = new IntervalPlayback(rootHz, hz2);
        } else if (mode == 1) {
            questionLabel.setText(R.string.ear_question_chord);
            int idx = random.nextInt(CHORD_NAMES.length);
            answer = CHORD_NAMES[idx];
            Collections.addAll(pool, CHORD_NAMES);
            int[] offs = CHORD_INTERVALS[idx];
            float[] hzs = new float[offs.length];
            for (int k = 0; k < offs.length; k++)
                hzs[k] = NoteNames.frequency(rootMidi + offs[k]);
            playback = new NotesPlayback(hzs, 0);
        } else {
            questionLabel.setText(R.string.ear_question_scale);
            int idx = random.nextInt(SCALE_NAMES.length);
            answer = SCALE_NAMES[idx];
            Collections.addAll(pool, SCALE_NAMES);
            int[] offs = SCALE_INTERVALS[idx];
            float[] hzs = new float[offs.length + 1];
            for (int k = 0; k < offs.length; k++) hzs[k] = NoteNames.frequency(rootMidi + offs[k]);
            // Scales end on the octave, so a 7-note Major scale plays 8 notes.
            hzs[offs.length] = NoteNames.frequency(rootMidi + 12);
            playback = new NotesPlayback(hzs, 1);
        }

        // Removing the answer keeps it from also appearing as a distractor; names are unique
        // within each array, so the single removal clears it.
        pool.remove(answer);
        Collections.shuffle(pool, random);
        ArrayList<String> opts = new ArrayList<>();
        opts.add(answer);
        // Each pool has at least six other names, so four options are always made; the size check
        // only limits smaller pools.
        for (int i = 0; i < 3 && i < pool.size(); i++) opts.add(pool.get(i));
        Collections.shuffle(opts, random);
        options = opts.toArray(new String[0]);
        // Read after the shuffle, so it points to where the answer landed.
        correctIndex = opts.indexOf(answer);

        for (int i = 0; i < optionButtons.length; i++) {
            MaterialButton b = optionButtons[i];
            // Buttons beyond the option count are hidden instead of removed, so the grid keeps its
            // shape.
            if (i < options.length) {
                b.setVisibility(View.VISIBLE);
                b.setText(options[i]);
                b.setEnabled(true);
                b.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1E1E24")));
                b.setTextColor(Color.parseColor("#F2F2F5"));
                b.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#2A2A31")));
                b.setStrokeWidth(dpToPx(1));
            } else {
                b.setVisibility(View.INVISIBLE);
            }
        }
        updateScore();
        if (playback != null) playback.run();
    }

    public final void updateScore() {
        Locale locale = Locale.US;
        // Shows the label followed by correct/total, for example 3/5.
        scoreLabel.setText(getString(R.string.ear_score) + " " + correctCount + "/" + totalCount);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
        return inflater.inflate(R.layout.fragment_ear_training, group, false);
    }

    @Override
    public final void onPause() {
        called = true;
        // Bump the shared playback counter
        Playback.generation += 1L;
    }
}
