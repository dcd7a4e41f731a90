// Stand-in for the shrunk androidx FragmentController: the activity's field fragments, holding the host.
package androidx.fragment.app;

public class FragmentController {
    public final FragmentHostCallback host;

    public FragmentController(FragmentHostCallback host) {
        this.host = host;
    }
}
