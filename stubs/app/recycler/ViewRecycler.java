// Stand-in for the shrunk androidx RecyclerView.Recycler: detached holders kept for reuse.
package app.recycler;

import java.util.ArrayList;

public class ViewRecycler {
    public final ArrayList<ViewHolder> cachedViews = new ArrayList<>();
    public final ArrayList<ViewHolder> pool = new ArrayList<>();
    public final ArrayList<ViewHolder> scrap = new ArrayList<>();

    public void recycleCachedViewAt(int index) {
        pool.add(cachedViews.remove(index));
    }

    public void unscrapView(ViewHolder holder) {
        // This only drops the holder from scrap; androidx also clears the holder's scrap container
        // and its scrap flags.
        scrap.remove(holder);
    }

    /** A holder to bind again, or null: cached ones first, then pooled. */
    public ViewHolder take() {
        ArrayList<ViewHolder> from = cachedViews.isEmpty() ? pool : cachedViews;
        return from.isEmpty() ? null : from.remove(from.size() - 1);
    }
}
