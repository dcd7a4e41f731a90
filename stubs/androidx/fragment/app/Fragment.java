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
    public int a = -1;
    /** Set by every lifecycle method, as the real one's "called super" flag. */
    public boolean E;
    /** Listeners that run when the fragment is attached. */
    public final ArrayList<v_2> T = new ArrayList<>();
    public BaseActivity activity;
    public View view;

    /** Creates the fragment's view. */
    public View v(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The view was created. */
    public void E(View view) {
    }

    /** Resume. */
    public void A() {
        E = true;
    }

    /** Pause. */
    public void z() {
        E = true;
    }

    /** Stop. */
    public void D() {
        E = true;
    }

    public final Context I() {
        return activity;
    }

    public final Resources l() {
        return activity.getResources();
    }

    public final String m(int id) {
        return activity.getString(id);
    }

    public final BaseActivity g() {
        return activity;
    }
}
