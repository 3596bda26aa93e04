package measurement;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs on the main looper after a delay and has the registrar register its next URI.
 */
public final class DelayedTask implements Runnable {
    private final TriggerRegistrar registrar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedTask(TriggerRegistrar registrar, MeasurementService service, int kind) {
        this.registrar = registrar;
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        registrar.registerNext();
    }
}
