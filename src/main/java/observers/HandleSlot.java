/*
 * Holds a Handle in a plain mutable field, with no atomic access.
 */
package observers;

import handles.Handle;

public final class HandleSlot {
    public Handle handle;
}
