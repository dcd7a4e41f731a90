// Stand-in for the shrunk androidx adapter update op: 1 add, 2 remove, 4 update, 8 move.
package app.recycler;

public class ItemUpdate {
    public final int type, positionStart, itemCount;

    public ItemUpdate(int type, int positionStart, int itemCount) {
        this.type = type;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
