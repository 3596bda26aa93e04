/*
 * An AtomicReference to a Handle, so the handle can be swapped atomically.
 */
package observers;

import handles.Handle;

import java.util.concurrent.atomic.AtomicReference;

public final class HandleRef extends AtomicReference<Handle> {
}
