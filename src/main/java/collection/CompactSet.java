/*
 * An insertion-ordered set filled from a collection; a null collection gives an empty set.
 */
package collection;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class CompactSet extends LinkedHashSet {
    public CompactSet(Collection items) {
        if (items != null) {
            addAll(items);
        }
    }
}
