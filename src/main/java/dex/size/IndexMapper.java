package dex.size;

import util.IntMap;

/**
 * resolve maps size through indexMap and returns size unchanged when no entry exists.
 */
public abstract class IndexMapper {
    public final IntMap indexMap = new IntMap();
    public int size = 0;

    public final int resolve() {
        int position = this.indexMap.indexOfKey(this.size);
        if (position < 0) {
            return this.size;
        }
        return this.indexMap.values[position];
    }
}
