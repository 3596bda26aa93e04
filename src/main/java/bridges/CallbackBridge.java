package bridges;

import android.graphics.Typeface;

import futures.ResultFuture;
import tasks.PendingTask;

/**
 * Completes its target ResultFuture: kind 5 from a finished task, and as a font callback with the
 * typeface or the failure status.
 */
public final class CallbackBridge {
    public final int kind;
    public final Object target;

    public CallbackBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onComplete(PendingTask task) {
        if (task.failure != null) {
            ((ResultFuture) target).completeExceptionally(task.failure);
        } else {
            ((ResultFuture) target).complete(task.result);
        }
    }

    public void onFontRetrieved(Typeface typeface) {
        ((ResultFuture) target).complete(typeface);
    }

    public void onFontFailed(int status) {
        ((ResultFuture) target).completeExceptionally(new IllegalStateException("Font request failed with status " + status));
    }
}
