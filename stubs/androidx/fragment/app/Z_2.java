// Stand-in for the shrunk androidx fragment manager side of ActionRunnable kind 6: e takes over a saved-state bundle.
package androidx.fragment.app;

import android.os.Bundle;

public class Z_2 {
    public final State e = new State();

    public static final class State {
        /** The last bundle handed over. */
        public Bundle lastState;

        public void b(Bundle state) {
            if (state != null) lastState = state;
        }
    }
}
