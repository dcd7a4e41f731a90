/*
 * Checks the main activity's tab switching and its App Check gate. The container holds exactly one
 * tab view at a time. Switching away from the metronome must stop its playback and clear its
 * thread. With AppCheckState.passed false, the activity finishes and starts the splash.
 */
package com.nx.nbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nx.nbeat.metronome.MetronomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appcheck.AppCheckState;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void tunerIsTheDefaultTabAndAnotherTabReplacesAndStopsIt() {
        AppCheckState.passed = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        // The tuner is shown first, as one child that holds the tuning meter.
        assertEquals(1, container.getChildCount());
        assertNotNull(container.findViewById(R.id.tuningMeter));

        // Navigation child 1 is the metronome; it replaces the tuner rather than stacking on it.
        nav.getChildAt(1).performClick();
        assertEquals(1, container.getChildCount());
        assertNull(container.findViewById(R.id.tuningMeter));
        assertTrue(nav.getChildAt(1).isSelected());
        MetronomeFragment metronome = (MetronomeFragment) activity.fragments.host.fragmentManager.added.get(0);
        metronome.playButton.performClick();
        assertTrue(metronome.state.playing);

        // Selecting a tab by id rather than by click must also stop the running metronome.
        nav.setSelectedItemId(R.id.nav_chords);
        assertNotNull(container.findViewById(R.id.recycler));
        assertFalse(nav.getChildAt(1).isSelected());
        assertFalse(metronome.state.playing);
        assertNull(metronome.state.thread);
    }

    @Test
    public void withoutAppCheckTheMainScreenSendsBackToTheSplash() {
        // This flag is static and shared with other tests, so each test sets it first.
        AppCheckState.passed = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
