/*
 * Stores a handle into either holder kind: a plain field write into a HandleSlot, or an atomic set
 * on a HandleRef.
 */
package disposal;

import handles.Handle;
import observers.HandleRef;
import observers.HandleSlot;

public final class HandleSlots {
    public static void assign(HandleSlot slot, Handle handle) {
        slot.handle = handle;
    }

    public static void assign(HandleRef ref, Handle handle) {
        ref.set(handle);
    }
}
