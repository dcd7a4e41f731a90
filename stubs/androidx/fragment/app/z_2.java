// Stand-in for the shrunk androidx fragment of ActionRunnable kind 6: its manager P_3 and saved-state bundle d.
package androidx.fragment.app;

import android.os.Bundle;

public class z_2 {
    public Z_2 P_3;
    public Bundle d;
}
