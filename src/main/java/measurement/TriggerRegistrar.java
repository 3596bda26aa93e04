package measurement;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.Looper;
import android.os.OutcomeReceiver;

import app.dispatch.TaggedHolder;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Registers pending trigger URIs one at a time with the platform's MeasurementManager. Its callbacks
 * and retries run on the main thread.
 */
public final class TriggerRegistrar {
    public final MeasurementService service;
    public boolean registering;
    public boolean inBackground;
    public int retryDelay = 1;
    public DelayedTask retryTask;
    private final Queue<TriggerUri> pending = new ArrayDeque<>();

    public TriggerRegistrar(MeasurementService service) {
        this.service = service;
    }

    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Trigger registration runs on the main thread");
        }
    }

    public Queue<TriggerUri> pendingUris() {
        return pending;
    }

    /**
     * When none is registering, registers the next pending URI; its answer reaches the holder for it.
     */
    public void registerNext() {
        checkThread();
        TriggerUri uri = registering ? null : pending.poll();
        if (uri == null) {
            return;
        }
        registering = true;
        TaggedHolder holder = new TaggedHolder(1, uri, this);
        MeasurementManager manager = MeasurementManager.get(service.context);
        manager.registerTrigger(Uri.parse(uri.uri), service.context.getMainExecutor(), new OutcomeReceiver<Object, Exception>() {
            @Override
            public void onResult(Object result) {
                registering = false;
                holder.persistTriggerUri();
                registerNext();
            }

            @Override
            public void onError(Exception error) {
                holder.onRegisterTriggerFailed(error);
            }
        });
    }
}
