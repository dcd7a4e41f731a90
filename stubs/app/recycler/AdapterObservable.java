// Stand-in for the shrunk androidx adapter observable: tells the RecyclerViews showing an adapter that its data changed.
package app.recycler;

import android.database.Observable;

public class AdapterObservable extends Observable<Runnable> {
    public void notifyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).run();
    }
}
