// Stand-in for the shrunk androidx activity class whose static a ActionRunnable kind 4 calls; its callers show no effect, so a only requires the instance.
package androidx.activity;

import java.util.Objects;

public class p_2 {
    public static void a(p_2 owner) {
        Objects.requireNonNull(owner);
    }
}
