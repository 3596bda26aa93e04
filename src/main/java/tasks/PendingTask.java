package tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PendingTask {
    public final List<ListenerEntry> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean complete;
    public Object result;
    public Exception failure;

    public void complete(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
        complete = true;
        flushIfComplete();
    }

    /**
     * Once the task has its outcome, hands it to each waiting entry through its runner and forgets the
     * entry, so each entry hears it once.
     */
    public synchronized void flushIfComplete() {
        if (!complete) {
            return;
        }
        for (ListenerEntry entry : listeners) {
            listeners.remove(entry);
            entry.runner.execute(() -> entry.bridge.onComplete(this));
        }
    }
}
