// Stand-in for the shrunk androidx activity-result launcher of a fragment.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

public class ActivityResultLauncher {
    /**
     * Launching before the listener fills this throws NullPointerException here, where the
     * androidx fragment launcher throws IllegalStateException.
     */
    public final AtomicReference launcherRef;

    public ActivityResultLauncher(AtomicReference launcherRef) {
        this.launcherRef = launcherRef;
    }

    /** Launches the registered request. */
    public void launch() {
        ((Runnable) launcherRef.get()).run();
    }
}
