/*
 * Feeds chord rows to a recycler list. onCreateViewHolder inflates the chord row layout into a
 * ChordViewHolder, and onBindViewHolder fills that holder from the Chord stored at the same index
 * in items.
 */
package app.chords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nx.nbeat.R;

import java.util.ArrayList;

import actions.TargetClickListener;

import app.recycler.RecyclerAdapter;
import app.recycler.ViewHolder;

public final class ChordAdapter extends RecyclerAdapter {

  /**
   * This raw list is read by index in onBindViewHolder and cast to Chord, so only Chord objects
   * may be added to it.
   */
  public final ArrayList items = new ArrayList();

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onBindViewHolder(ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates ChordViewHolder instances.
    ChordViewHolder viewHolder = (ChordViewHolder) holder;
    Chord item = (Chord) items.get(position);
    String name = item.name;

    viewHolder.title.setText(name);
    viewHolder.chordDiagram.setChord(item);

    // A fresh listener is set on every bind, so a recycled row does not act on the chord it showed
    // before.
    viewHolder.actionButton.setOnClickListener(
        new TargetClickListener(5, item));
  }

  @Override
  public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.recyclerview_chord, parent, false);

    return new ChordViewHolder(view);
  }
}
