// Stand-in for the shrunk androidx FragmentController: the activity's field s, holding the host b.
package androidx.fragment.app;

public class FragmentController {
    public final B_2 b;

    public FragmentController(B_2 b) {
        this.b = b;
    }
}
