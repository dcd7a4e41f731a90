/*
 * Maps bottom navigation menu ids to the five screens. Each selection builds a fresh fragment, so
 * these objects carry no screen state across tab switches. Returning true lets the bar mark the
 * item as selected.
 */
package navigation;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nx.nbeat.MainActivity;
import com.nx.nbeat.R;
import com.nx.nbeat.chords.ChordsFragment;
import com.nx.nbeat.ear.EarTrainingFragment;
import com.nx.nbeat.metronome.MetronomeFragment;
import com.nx.nbeat.scales.ScaleFragment;
import com.nx.nbeat.tuner.TunerFragment;

/**
 * kind 4: MainActivity's bottom navigation; each tab shows a new fragment of its screen.
 */
public final class ItemSelectedHandler implements BottomNavigationView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public ItemSelectedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = (MainActivity) target;
        int id = item.getItemId();
        if (id == R.id.nav_sound_source) {
            // The nav_sound_source item opens the tuner.
            activity.showFragment(new TunerFragment());
        } else if (id == R.id.nav_metronome) {
            activity.showFragment(new MetronomeFragment());
        } else if (id == R.id.nav_scales) {
            activity.showFragment(new ScaleFragment());
        } else if (id == R.id.nav_chords) {
            activity.showFragment(new ChordsFragment());
        } else if (id == R.id.nav_ear_training) {
            activity.showFragment(new EarTrainingFragment());
        } else {
            // Unknown ids return false, so the bar leaves its current selection unchanged.
            return false;
        }
        return true;
    }
}
