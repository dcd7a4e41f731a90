/*
 * Shows a grid of chords with a row of category chips above it. The chips are built in code, one
 * for each of the first ten entries of ChordCatalog.categories, and each gets a listener holding
 * this fragment and its category name. On view creation the adapter list is filled with the "All"
 * category.
 */
package com.nx.nbeat.chords;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.nx.nbeat.R;

import java.util.ArrayList;

import app.chords.Chord;
import app.chords.ChordAdapter;
import app.chords.ChordCatalog;

import actions.StringClickListener;

public class ChordsFragment extends Fragment {

    /**
     * One adapter instance lives as long as the fragment, so the chip listeners and this setup
     * work on the same item list.
     */
    public final ChordAdapter chordAdapter = new ChordAdapter();

    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup parent) {
        return inf.inflate(R.layout.fragment_chords, parent, false);
    }

    @Override
    public final void onViewCreated(View v) {
        RecyclerView rv = v.findViewById(R.id.recycler);
        requireContext();
        rv.setLayoutManager(new GridLayoutManager());
        rv.setAdapter(chordAdapter);

        ChipGroup chips = v.findViewById(R.id.category_chips);
        // Requires ChordCatalog.categories to hold at least ten entries, or indexing it throws.
        for (int i = 0; i < 10; i++) {
            final String cat = ChordCatalog.categories[i];
            Chip chip = new Chip(requireContext(), null);
            chip.setId(View.generateViewId());
            chip.setText(cat);
            chip.setCheckable(true);
            chip.setClickable(true);
            // The first matching state wins: checked chips are blue, and the empty state set
            // catches all others.
            ColorStateList bg = new ColorStateList(
                    new int[][] { { android.R.attr.state_checked }, { } },
                    new int[] { Color.parseColor("#0A84FF"), Color.parseColor("#1E1E24") });
            chip.setChipBackgroundColor(bg);
            chip.setChipStrokeColor(ColorStateList.valueOf(Color.parseColor("#2A2A31")));
            // Converts 1dp to pixels, for example 2.0 on a density-2 screen.
            chip.setChipStrokeWidth(1 * getResources().getDisplayMetrics().density);
            ColorStateList ts = new ColorStateList(
                    new int[][] { { android.R.attr.state_checked }, { } },
                    new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#8A8A92") });
            chip.setTextColor(ts);
            // Only the first chip starts checked.
            chip.setChecked(i == 0);
            chips.addView(chip);
            chip.setOnClickListener(new StringClickListener(this, cat, 1));
        }

        ArrayList<Chord> initChords = ChordCatalog.chordsInCategory("All");
        // Clearing before adding replaces the list rather than appending to it, and notifyChanged
        // makes the RecyclerView rebind every item.
        chordAdapter.items.clear();
        chordAdapter.items.addAll(initChords);
        chordAdapter.observers.notifyChanged();
    }
}
