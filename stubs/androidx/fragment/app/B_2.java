// Stand-in for the shrunk androidx fragment host callbacks: the activity and its FragmentManager o.
package androidx.fragment.app;

import base.BaseActivity;

public class B_2 {
    public final BaseActivity activity;
    public final FragmentManager o;

    public B_2(BaseActivity activity) {
        this.activity = activity;
        this.o = new FragmentManager(this);
    }
}
