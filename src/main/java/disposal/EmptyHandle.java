package disposal;

import handles.Handle;

/**
 * A handle that holds nothing, so disposing it does nothing.
 */
public enum EmptyHandle implements Handle {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
