// Stand-in for the shrunk androidx fragment host callbacks: the activity and its FragmentManager.
package androidx.fragment.app;

import base.BaseActivity;

public class FragmentHostCallback {
    public final BaseActivity activity;
    public final FragmentManager fragmentManager;

    public FragmentHostCallback(BaseActivity activity) {
        this.activity = activity;
        this.fragmentManager = new FragmentManager(this);
    }
}
