/*
 * Builds the scale screen from a spinner of scale names from ScaleList, a row of twelve tappable
 * root-note labels, a play button and a FretboardView. selectedRoot and currentScale hold the
 * choice, and listener objects given this fragment change them. updateDisplay then pushes both to
 * the label highlights, the fretboard and the line of note names. onViewCreated must have bound
 * the views and filled noteLabels before updateDisplay runs.
 */
package com.nx.nbeat.scales;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.nx.nbeat.R;

import actions.TargetClickListener;

import selection.ItemSelectListener;

import music.NoteNames;
import music.Scale;
import music.ScaleList;
import music.ScaleNoteClickListener;

public class ScaleFragment extends Fragment {

    public FretboardView fretboard;
    public TextView scaleNameText;
    public LinearLayout noteRow;
    public final TextView[] noteLabels = new TextView[12];

    public int selectedRoot = 0;
    /**
     * Starts on the first scale in ScaleList.scales, which is also the spinner's first entry
     * because getScaleNames keeps list order.
     */
    public Scale currentScale = (Scale) ScaleList.scales.get(0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_scales, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        fretboard = view.findViewById(R.id.fretboard);
        scaleNameText = view.findViewById(R.id.scale_name_text);
        noteRow = view.findViewById(R.id.note_row);
        Spinner scaleSpinner = view.findViewById(R.id.scale_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, getScaleNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scaleSpinner.setAdapter(adapter);
        scaleSpinner.setOnItemSelectedListener(new ItemSelectListener(3, this));

        // Clearing first keeps a recreated view from holding old labels beside the new twelve.
        noteRow.removeAllViews();
        for (int i = 0; i < 12; i++) {
            // Copied into a final local so each label's listener keeps its own index 0..11.
            final int position = i;
            TextView tv = new TextView(requireContext());
            tv.setText(NoteNames.names[i]);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            // Padding and margins are given in dp and converted to pixels with the screen density,
            // so spacing looks alike across screens.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
            int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            tv.setPadding(px, py, px, py);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int mx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            lp.setMargins(mx, 0, mx, 0);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new ScaleNoteClickListener(position, 0, this));
            noteRow.addView(tv);
            noteLabels[i] = tv;
        }

        MaterialButton playBtn = view.findViewById(R.id.play_scale_btn);
        playBtn.setOnClickListener(new TargetClickListener(6, this));

        updateDisplay();
    }

    private String[] getScaleNames() {
        String[] names = new String[ScaleList.scales.size()];
        for (int i = 0; i < ScaleList.scales.size(); i++) {
            names[i] = ((Scale) ScaleList.scales.get(i)).name;
        }
        return names;
    }

    public final void updateDisplay() {
        for (int i = 0; i < 12; i++) {
            boolean sel = i == selectedRoot;
            noteLabels[i].setBackgroundResource(sel
                    ? R.drawable.bg_note_selected
                    : R.drawable.bg_note_default);
            noteLabels[i].setTextColor(Color.parseColor(sel ? "#FFFFFF" : "#8A8A92"));
        }
        // The fretboard gets the same root and intervals as the text line, so its marked notes
        // match the names listed.
        fretboard.setScale(selectedRoot, currentScale.intervals);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < currentScale.intervals.length; i++) {
            // Each interval is added to the root and wrapped mod 12; e.g. root 10 with intervals
            // 0, 4, 7 gives indices 10, 2 and 5, joined by two spaces.
            sb.append(NoteNames.names[(selectedRoot + currentScale.intervals[i]) % 12]);
            if (i < currentScale.intervals.length - 1) sb.append("  ");
        }
        scaleNameText.setText(sb.toString());
    }
}
