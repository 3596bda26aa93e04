/*
 * Compacts an IntKeyArray in place: it keeps the entries that were not deleted at the front in
 * their order, nulls the freed value slots and shrinks size. For example, size 3 with the middle
 * entry removed becomes size 2.
 */
package collection;

public final class IntKeyArrays {
    /**
     * Closes the holes that remove left and clears garbage.
     */
    public static void compact(IntKeyArray array) {
        int kept = 0;
        for (int index = 0; index < array.size; index++) {
            if (array.values[index] != IntKeyArray.DELETED) {
                array.keys[kept] = array.keys[index];
                array.values[kept++] = array.values[index];
            }
        }
        for (int index = kept; index < array.size; index++) {
            array.values[index] = null;
        }
        array.size = kept;
        array.garbage = false;
    }
}
