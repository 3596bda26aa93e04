/*
 * Maps int keys to values in two parallel arrays whose first size slots hold the keys in ascending
 * order, so put and remove find a key by binary search. A remove only overwrites the value with
 * the DELETED sentinel and sets garbage. IntKeyArrays.compact then closes those holes before size,
 * valueAt or put reads the arrays. Because of this, removed keys stay in place and keep the key
 * order intact until compaction.
 */
package collection;

import java.util.Arrays;

/**
 * Values by int key, keys kept sorted. remove leaves a hole and sets garbage; size and valueAt close the
 * holes first.
 */
public final class IntKeyArray {
    static final Object DELETED = new Object();
    public int[] keys = new int[4];
    public Object[] values = new Object[4];
    public int size;
    public boolean garbage;

    public int size() {
        if (garbage) {
            IntKeyArrays.compact(this);
        }
        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            IntKeyArrays.compact(this);
        }
        return values[index];
    }

    public void put(int key, Object value) {
        if (garbage) {
            IntKeyArrays.compact(this);
        }
        int index = Arrays.binarySearch(keys, 0, size, key);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        // A miss returns minus the insertion point minus one, and ~ recovers the insertion point:
        // keys 2 and 5 with key 3 give -2, so the new entry goes in at index 1.
        index = ~index;
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, index, keys, index + 1, size - index);
        System.arraycopy(values, index, values, index + 1, size - index);
        keys[index] = key;
        values[index] = value;
        size++;
    }

    public void remove(int key) {
        int index = Arrays.binarySearch(keys, 0, size, key);
        if (index >= 0 && values[index] != DELETED) {
            values[index] = DELETED;
            garbage = true;
        }
    }
}
