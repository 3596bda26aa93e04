package plugins;

public final class ErrorHooks {
    /**
     * Hands an error that can't be delivered to the current thread's uncaught-exception handler.
     */
    public static void report(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
