// Stand-in for the shrunk androidx item animator's holder info: an item view's corner.
package app.recycler;

public class ItemAnimations {
    public static class HolderInfo {
        public int left, top;
    }
}
