/*
 * Holds the title, diagram and action button of one chord row, found by id once in the
 * constructor. ChordAdapter.onBindViewHolder can then set them on every rebind without searching
 * the row again.
 */
package app.chords;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.nx.nbeat.R;
import com.nx.nbeat.chords.ChordDiagramView;

import app.recycler.ViewHolder;

public final class ChordViewHolder extends ViewHolder {
  public final TextView title;
  public final ChordDiagramView chordDiagram;
  public final MaterialButton actionButton;

  public ChordViewHolder(View itemView) {
    super(itemView);
    this.title =
        (TextView)
            itemView.findViewById(R.id.tvName);
    this.chordDiagram =
        (ChordDiagramView) itemView.findViewById(R.id.chordDiagram);
    this.actionButton =
        (MaterialButton) itemView.findViewById(R.id.btnAction);
  }
}
