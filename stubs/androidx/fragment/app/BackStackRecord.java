// Stand-in for the shrunk androidx BackStackRecord: a fragment transaction whose ops run on commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    public final FragmentManager manager;
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        ops.add(new Object[] {containerViewId, fragment, op});
    }

    /** Commit: runs the ops now. */
    public void commitInternal(boolean allowStateLoss, boolean now) {
        // Both flags are ignored and the ops run at once; androidx queues a plain commit for the
        // manager to run later.
        for (Object[] op : ops) manager.execute((Integer) op[0], (Fragment) op[1], (Integer) op[2]);
        ops.clear();
    }
}
