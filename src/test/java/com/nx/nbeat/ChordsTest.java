/*
 * Opens the chords tab and checks the card grid and its category chips, then checks that a card's
 * action button plays one chord through the audio executor. Card names are read from each child's
 * tvName view.
 */
package com.nx.nbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.nx.nbeat.chords.ChordsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chords.Chord;
import app.chords.ChordCatalog;

@RunWith(RobolectricTestRunner.class)
public class ChordsTest {
    private static String name(RecyclerView grid, int index) {
        return ((TextView) grid.getChildAt(index).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void theGridShowsAllChordsThenTheCategoryOfTheChip() {
        ChordsFragment f = (ChordsFragment) AppHarness.tab(R.id.nav_chords);
        RecyclerView grid = f.view.findViewById(R.id.recycler);
        ChipGroup chips = f.view.findViewById(R.id.category_chips);
        // Before any chip is chosen, every catalog chord has a card, the first is named C, and
        // chip 0 is checked.
        assertEquals(ChordCatalog.chords.size(), grid.getChildCount());
        assertEquals("C", name(grid, 0));
        assertTrue(((CheckBox) chips.getChildAt(0)).isChecked());

        // Chip 7 must narrow the grid to the seven Power chords in catalog order, checking chip 7
        // and unchecking chip 0.
        chips.getChildAt(7).performClick();
        assertEquals(7, grid.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(((Chord) ChordCatalog.chordsInCategory("Power").get(i)).name, name(grid, i));
        }
        assertTrue(((CheckBox) chips.getChildAt(7)).isChecked());
        assertFalse(((CheckBox) chips.getChildAt(0)).isChecked());
    }

    @Test
    public void aCardsButtonPlaysItsChord() throws Exception {
        ChordsFragment f = (ChordsFragment) AppHarness.tab(R.id.nav_chords);
        RecyclerView grid = f.view.findViewById(R.id.recycler);
        grid.getChildAt(0).findViewById(R.id.btnAction).performClick();
        AppHarness.drainAudio();
        assertEquals(1, AppHarness.writes.size());
        // One write of 66150 samples: 44100 * 3 / 2, one and a half seconds at 44100 Hz.
        assertEquals(44100 * 3 / 2, AppHarness.writes.get(0).length);
    }
}
