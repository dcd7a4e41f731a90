// Stand-in for the shrunk androidx pre-attach listener that registers a fragment's activity-result request.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

import base.BaseActivity;
import registry.RegistryProvider;
import result.ResultCallback;

public class v_2 {
    public final Fragment fragment;
    public final RegistryProvider provider;
    public final AtomicReference launcherRef;
    public final L_2 contract;
    public final ResultCallback callback;

    public v_2(Fragment fragment, RegistryProvider provider, AtomicReference launcherRef, L_2 contract, ResultCallback callback) {
        this.fragment = fragment;
        this.provider = provider;
        this.launcherRef = launcherRef;
        this.contract = contract;
        this.callback = callback;
    }

    /** Registers the request with the activity and keeps its launcher. */
    public void a() {
        BaseActivity registry = provider.registry();
        int requestCode = registry.register(callback);
        launcherRef.set((Runnable) () -> registry.requestPermissions(contract.permissions(), requestCode));
    }
}
