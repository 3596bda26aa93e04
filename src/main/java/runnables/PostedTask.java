package runnables;

import android.graphics.Typeface;

import bridges.CallbackBridge;

/**
 * A task posted to a handler. Kind 7, the one posted here, hands a typeface to a CallbackBridge.
 */
public final class PostedTask implements Runnable {
    private final Object target;
    private final Object value;

    public PostedTask(int kind, Object target, Object value, boolean flag) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((CallbackBridge) target).onFontRetrieved((Typeface) value);
    }
}
