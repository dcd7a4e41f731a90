/*
 * Runs the main screen: it shows the app only after App Check has passed, and otherwise sends the
 * user back to the splash screen. It wires the bottom navigation to an item handler that receives
 * this activity. Content fragments are swapped into one container through showFragment.
 */
package com.nx.nbeat;

import navigation.ItemSelectedHandler;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import base.BaseActivity;

import appcheck.AppCheckState;

public class MainActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App Check has not passed yet: go back to the splash screen
        if (!AppCheckState.passed) {
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK drops this activity's task, so Back cannot return
            // here from the splash screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returning here keeps the layout and navigation below from being set up on an
            // activity that is finishing.
            return;
        }

        setContentView(R.layout.activity_main);

        BottomNavigationView nav = findViewById(R.id.bottom_navigation);
        nav.setOnItemSelectedListener(new ItemSelectedHandler(4, this));

        // Only on a fresh start is the default tab selected, because selecting it fires the
        // listener set just above; on recreation the selection is not forced again.
        if (savedInstanceState == null) {
            nav.setSelectedItemId(R.id.nav_sound_source);
        }
    }

    public final void showFragment(final Fragment fragment) {
        // The transaction is built directly on this manager, so the fragment is placed in whatever
        // R.id.fragment_container holds in the current layout.
        FragmentManager manager = fragments.host.fragmentManager;
        // Replace (op 2) the content of the fragment container, then commit
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.doAddOp(R.id.fragment_container, fragment, null, 2);
        transaction.commitInternal(false, true);
    }
}
