// Stand-in for the shrunk androidx FragmentManager: adds fragments to containers and drives their lifecycle.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    public final FragmentHostCallback host;
    public final ArrayList<Fragment> added = new ArrayList<>();
    public final ArrayList<Integer> containers = new ArrayList<>();
    public boolean resumed;

    public FragmentManager(FragmentHostCallback host) {
        this.host = host;
    }

    /** Runs one op of a commit: 2 (replace) first removes the container's fragments. */
    public void execute(int containerId, Fragment fragment, int op) {
        if (op == 2) {
            for (int i = added.size() - 1; i >= 0; i--) {
                if (containers.get(i) == containerId) remove(i);
            }
        }
        ViewGroup container = host.activity.findViewById(containerId);
        fragment.activity = host.activity;
        fragment.lifecycleState = 0;
        for (OnPreAttachedListener listener : fragment.onPreAttachedListeners) listener.onPreAttached();
        fragment.onPreAttachedListeners.clear();
        fragment.lifecycleState = 1;
        fragment.view = fragment.onCreateView(LayoutInflater.from(host.activity), container);
        if (fragment.view != null) container.addView(fragment.view);
        fragment.lifecycleState = 2;
        if (fragment.view != null) fragment.onViewCreated(fragment.view);
        added.add(fragment);
        containers.add(containerId);
        if (resumed) resume(fragment);
    }

    private void remove(int index) {
        Fragment fragment = added.remove(index);
        containers.remove(index);
        if (fragment.lifecycleState == 7) fragment.onPause();
        // A removed fragment gets only onPause and onStop; androidx also destroys its view and the
        // fragment and detaches it.
        fragment.onStop();
        if (fragment.view != null) ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        fragment.lifecycleState = -1;
    }

    private static void resume(Fragment fragment) {
        fragment.lifecycleState = 7;
        // Fragment.called is never read, so an override that skips super passes here; androidx
        // throws SuperNotCalledException.
        fragment.onResume();
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added)) resume(fragment);
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.lifecycleState = 2;
            fragment.onPause();
        }
    }

    public void dispatchStop() {
        for (Fragment fragment : new ArrayList<>(added)) fragment.onStop();
    }
}
