// Stand-in for the shrunk androidx ProcessLifecycleOwner: started count a, resumed count b, pause-sent c, stop-sent d and registry f.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.function.Consumer;

public class B_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final Registry f = new Registry();

    public static final class Registry {
        public final ArrayList<Consumer<l_2>> observers = new ArrayList<>();

        /** Dispatches the event to every observer. */
        public void d(l_2 event) {
            for (Consumer<l_2> observer : new ArrayList<>(observers)) observer.accept(event);
        }
    }
}
