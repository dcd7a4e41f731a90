// Stand-in for the shrunk androidx fragment class whose list n ActionRunnable kind 7 walks.
package androidx.fragment.app;

import java.util.ArrayList;

public class Q_2 {
    public final ArrayList<Object> n = new ArrayList<>();
}
