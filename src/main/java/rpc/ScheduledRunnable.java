package rpc;

/**
 * Runs its task unless it was cancelled first.
 */
public final class ScheduledRunnable implements Runnable {
    public volatile boolean cancelled;
    private final Runnable task;

    public ScheduledRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!cancelled) {
            task.run();
        }
    }
}
