// Stand-in for the shrunk androidx ProcessLifecycleOwner: its started and resumed counts, whether pause and stop were sent, and its registry.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.function.Consumer;

public class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final Registry registry = new Registry();

    public static final class Registry {
        public final ArrayList<Consumer<Lifecycle.Event>> observers = new ArrayList<>();

        /** Dispatches the event to every observer. */
        public void handleLifecycleEvent(Lifecycle.Event event) {
            // Each call reaches every observer; the androidx LifecycleRegistry skips an event that
            // leaves its state unchanged.
            for (Consumer<Lifecycle.Event> observer : new ArrayList<>(observers)) observer.accept(event);
        }
    }
}
