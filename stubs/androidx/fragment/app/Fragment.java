// Stand-in for the shrunk androidx Fragment: the members this app's fragments use, driven by FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import base.BaseActivity;

public class Fragment {
    /** State: -1 before attach, 0 attached, 1 created, 2 view created, 7 resumed. */
    public int lifecycleState = -1;
    /** Set by every lifecycle method, as the real one's "called super" flag. */
    public boolean called;
    /** Listeners that run when the fragment is attached. */
    public final ArrayList<OnPreAttachedListener> onPreAttachedListeners = new ArrayList<>();
    public BaseActivity activity;
    public View view;

    /** Creates the fragment's view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The view was created. */
    public void onViewCreated(View view) {
    }

    /** Resume. */
    public void onResume() {
        called = true;
    }

    /** Pause. */
    public void onPause() {
        called = true;
    }

    /** Stop. */
    public void onStop() {
        called = true;
    }

    /**
     * Returns null before attach; the androidx requireContext throws IllegalStateException.
     */
    public final Context requireContext() {
        return activity;
    }

    /**
     * Unattached, this and getString throw NullPointerException, where androidx throws
     * IllegalStateException.
     */
    public final Resources getResources() {
        return activity.getResources();
    }

    public final String getString(int id) {
        return activity.getString(id);
    }

    public final BaseActivity getActivity() {
        return activity;
    }
}
