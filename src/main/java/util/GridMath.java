/*
 * Maps a cell index to a coordinate: origin plus (index minus offset) times size.
 */
package util;

public final class GridMath {
    /** The centre of cell index (counted from 1 with offset 0.5) of the given size from origin. */
    public static float center(int index, float offset, float size, float origin) {
        return origin + (index - offset) * size;
    }
}
