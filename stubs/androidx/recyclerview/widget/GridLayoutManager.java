// Stand-in for the shrunk androidx GridLayoutManager: the grid's column count; item changes lay the grid out again.
package androidx.recyclerview.widget;

public class GridLayoutManager {
    public int spanCount = 2;
    public RecyclerView recyclerView;

    /** Items added. */
    public void Y(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    /** Items removed. */
    public void b0(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    /** Items changed. */
    public void c0(int positionStart, int itemCount) {
        recyclerView.requestLayout();
    }

    /** Items moved. */
    public void a0(int from, int to) {
        recyclerView.requestLayout();
    }
}
