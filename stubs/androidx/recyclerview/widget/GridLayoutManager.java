// Stand-in for the shrunk androidx GridLayoutManager: the grid's column count; item changes lay the grid out again.
package androidx.recyclerview.widget;

public class GridLayoutManager {
    /**
     * Defaults to 2 here; the androidx GridLayoutManager takes its span count from constructor
     * arguments or XML attributes.
     */
    public int spanCount = 2;
    public RecyclerView recyclerView;

    /** Items added. */
    public void onItemsAdded(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    /** Items removed. */
    public void onItemsRemoved(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    /** Items changed. */
    public void onItemsUpdated(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    /** Items moved. */
    public void onItemsMoved(int from, int to) {
        recyclerView.requestLayout();
    }
}
