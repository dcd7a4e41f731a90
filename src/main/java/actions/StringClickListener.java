/*
 * Click handler whose kind decides how target is cast. Kind 0 casts it to an Activity and opens
 * value as a URI with ACTION_VIEW; any other kind casts it to a ChordsFragment and fills its
 * adapter with the chords of category value.
 */
package actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nx.nbeat.chords.ChordsFragment;

import app.chords.ChordAdapter;
import app.chords.ChordCatalog;

/**
 * kind 0 opens the URL in value from an activity; kind 1 shows the chord category in value in a
 * ChordsFragment.
 */
public final class StringClickListener implements View.OnClickListener {
    public final Object target;
    public final String value;
    public final int kind;

    public StringClickListener(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            ((Activity) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
            return;
        }
        ChordAdapter adapter = ((ChordsFragment) target).chordAdapter;
        adapter.items.clear();
        adapter.items.addAll(ChordCatalog.chordsInCategory(value));
        // Observers are notified once, after the list has been cleared and refilled.
        adapter.observers.notifyChanged();
    }
}
