/*
 * Builds a RecyclerView of eight holders and checks how RecyclerUpdater rewrites their positions.
 * It covers a move, a shift of everything from a start position, and marking a range as updated.
 * positions reads each child's holder position in child order, so child i starts at position i.
 */
package com.nx.nbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerUpdater;
import app.recycler.ViewHolder;

@RunWith(RobolectricTestRunner.class)
public class RecyclerUpdaterTest {
    /** A grid of eight plain items, holder i at position i. */
    private static RecyclerView grid() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        grid.setLayoutManager(new GridLayoutManager());
        grid.setAdapter(new RecyclerAdapter() {
            @Override
            public int getItemCount() {
                return 8;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(new View(parent.getContext()));
            }
        });
        return grid;
    }

    private static int[] positions(RecyclerView grid) {
        int[] positions = new int[grid.getChildCount()];
        for (int i = 0; i < positions.length; i++) positions[i] = RecyclerView.getChildViewHolderInt(grid.getChildAt(i)).position;
        return positions;
    }

    @Test
    public void movesOffsetTheMovedHolderAndShiftTheOnesBetween() {
        RecyclerView grid = grid();
        new RecyclerUpdater(grid).offsetPositionsForMove(2, 5);
        // Moving 2 to 5: the holder at 2 takes 5, and those at 3, 4 and 5 each drop by one; the
        // reverse move restores 0 to 7.
        assertEquals("[0, 1, 5, 2, 3, 4, 6, 7]", java.util.Arrays.toString(positions(grid)));
        new RecyclerUpdater(grid).offsetPositionsForMove(5, 2);
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7]", java.util.Arrays.toString(positions(grid)));
    }

    @Test
    public void rangesTouchOnlyTheirHalfOpenSpan() {
        RecyclerView grid = grid();
        RecyclerUpdater updater = new RecyclerUpdater(grid);
        updater.offsetPositionsAfter(6, 2);
        // Positions from 6 on rise by 2, so 6 and 7 become 8 and 9, and the others stay.
        assertEquals("[0, 1, 2, 3, 4, 5, 8, 9]", java.util.Arrays.toString(positions(grid)));

        ViewHolder cached = new ViewHolder(new View(grid.getContext()));
        cached.position = 4;
        grid.recycler.cachedViews.add(cached);
        // Start 3 with count 2 covers 3 and 4 only; those holders get flags 2 | 1024, and all
        // others keep 0.
        updater.markRangeUpdated(3, 2);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 3 || i == 4 ? 2 | 1024 : 0, RecyclerView.getChildViewHolderInt(grid.getChildAt(i)).flags);
        }
        // The cached holder at 4 falls inside the range and is dropped from the cache.
        assertEquals(0, grid.recycler.cachedViews.size());
        assertSame(grid.getChildAt(3), updater.findViewHolderForPosition(3).itemView);
        // No child has position 6 after the shift, so the lookup returns null.
        assertNull(updater.findViewHolderForPosition(6));
    }
}
