/*
 * Holds attribute entries in an IdentityHashMap, so keys match by identity.
 */
package rpc;

import java.util.IdentityHashMap;

public final class AttributeSet {
    public final IdentityHashMap entries;

    public AttributeSet(IdentityHashMap entries) {
        this.entries = entries;
    }
}
