// Stand-in for the shrunk androidx pre-attach listener that registers a fragment's activity-result request.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

import base.BaseActivity;
import registry.RegistryProvider;
import result.ResultCallback;

public class OnPreAttachedListener {
    public final Fragment fragment;
    public final RegistryProvider provider;
    public final AtomicReference launcherRef;
    public final ActivityResultContract contract;
    public final ResultCallback callback;

    public OnPreAttachedListener(Fragment fragment, RegistryProvider provider, AtomicReference launcherRef, ActivityResultContract contract, ResultCallback callback) {
        this.fragment = fragment;
        this.provider = provider;
        this.launcherRef = launcherRef;
        this.contract = contract;
        this.callback = callback;
    }

    /** Registers the request with the activity and keeps its launcher. */
    public void onPreAttached() {
        BaseActivity registry = provider.registry();
        int requestCode = registry.register(callback);
        launcherRef.set((Runnable) () -> registry.requestPermissions(contract.permissions(), requestCode));
    }
}
