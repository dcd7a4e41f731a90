// Stand-in for the shrunk androidx function that hands a fragment the activity's result registry.
package registry;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

public class RegistryProvider {
    public final int kind;
    public final Object target;

    public RegistryProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public BaseActivity registry() {
        return ((Fragment) target).getActivity();
    }
}
