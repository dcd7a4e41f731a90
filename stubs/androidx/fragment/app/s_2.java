// Stand-in for the shrunk androidx activity-result launcher of a fragment.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

public class s_2 {
    public final AtomicReference launcherRef;

    public s_2(AtomicReference launcherRef) {
        this.launcherRef = launcherRef;
    }

    /** Launches the registered request. */
    public void a() {
        ((Runnable) launcherRef.get()).run();
    }
}
