/*
 * A HashMap that only adds a constructor taking the initial capacity.
 */
package collection;

import java.util.HashMap;

public final class CompactMap extends HashMap {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
