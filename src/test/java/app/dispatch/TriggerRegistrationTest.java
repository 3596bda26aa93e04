/*
 * Tests a kind-1 TaggedHolder that ties one TriggerUri to a TriggerRegistrar. On a failed
 * registration it uses the exception and a config flag to decide whether to requeue the uri,
 * persist it, or schedule a backed-off retry on the main looper. It can also write its uri's
 * source and timestamp to PersistedState. Tests set and read registrar fields directly to steer
 * and observe each step. The main looper is idled by hand, so posted answers and retries run only
 * when the test allows.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import measurement.DelayedTask;
import measurement.Flags;
import measurement.MeasurementService;
import measurement.PersistedState;
import measurement.TriggerRegistrar;
import measurement.TriggerUri;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TriggerRegistrationTest {
    final Context context = RuntimeEnvironment.getApplication();
    final MeasurementService service = new MeasurementService(context);
    final TriggerRegistrar registrar = new TriggerRegistrar(service);
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    final TriggerUri uri = new TriggerUri("https://example.org/trigger", 4, 1000L);
    final TaggedHolder holder = new TaggedHolder(1, uri, registrar);

    /**
     * Milliseconds from now until the earliest task queued on the main looper.
     */
    long nextRetryDelay() {
        return looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void failuresAreRetriedDroppedOrBackedOff() {
        registrar.retryDelay = 8;
        registrar.registering = true;
        // "Background execution not allowed" ends registration, sets inBackground, resets
        // retryDelay from 8 to 1 and requeues the uri.
        holder.onRegisterTriggerFailed(new IllegalStateException("Background execution not allowed"));
        assertFalse(registrar.registering);
        assertTrue(registrar.inBackground);
        assertEquals(1, registrar.retryDelay);
        assertEquals(List.of(uri), List.copyOf(registrar.pendingUris()));

        // "garbage collected" clears inBackground and requeues again, giving 2 pending, but
        // schedules no retry.
        holder.onRegisterTriggerFailed(new RuntimeException("Service was garbage collected"));
        assertFalse(registrar.inBackground);
        assertEquals(2, registrar.pendingUris().size());
        assertNull(registrar.retryTask);

        registrar.retryDelay = 4;
        // "not authorized" persists source 4 with timestamp 1000 and resets the delay to 1.
        // Pending drops from 2 to 1 with registering set, as when registerNext takes a uri.
        holder.onRegisterTriggerFailed(new SecurityException("Caller is not authorized"));
        assertEquals(1000L, (long) service.state.triggerUriSources().get(4));
        assertEquals(1, registrar.retryDelay);
        assertEquals(1, registrar.pendingUris().size());
        assertTrue(registrar.registering);
        // Idling lets that registration answer; clearing the queue starts the backoff checks from
        // empty.
        looper.idle();
        registrar.pendingUris().clear();

        for (int delay : new int[] {1, 2, 4, 8, 16}) {
            // Other security failures schedule a retry after retryDelay seconds and then double
            // it: 1, 2, 4, 8, 16 seconds, ending at 32. Each new retry replaces the one before,
            // since the earliest queued task is always the newest.
            holder.onRegisterTriggerFailed(new SecurityException("needs READ_DEVICE_CONFIG"));
            assertEquals(delay * 1000L, nextRetryDelay());
            assertEquals(delay * 2, registrar.retryDelay);
        }
        // A message-less IllegalStateException requeues the uri and resets the delay to 1 without
        // a new retry. The 16-second retry stays queued, and 5 loop failures plus this one give 6
        // pending.
        holder.onRegisterTriggerFailed(new IllegalStateException());
        assertEquals(16_000L, nextRetryDelay());
        assertEquals(1, registrar.retryDelay);
        assertEquals(6, registrar.pendingUris().size());

        // With CLASSIFY_TRIGGER_ERRORS off, "Background" no longer sets inBackground and goes
        // through backoff: a retry in 1 second, with the delay doubled to 2.
        service.config.set(Flags.CLASSIFY_TRIGGER_ERRORS, false);
        holder.onRegisterTriggerFailed(new IllegalStateException("Background"));
        assertFalse(registrar.inBackground);
        assertEquals(2, registrar.retryDelay);
        assertEquals(1000L, nextRetryDelay());
    }

    @Test
    public void persistedSourcesKeepTheNewestTimestamp() {
        holder.persistTriggerUri();
        new TaggedHolder(1, new TriggerUri("https://example.org/a", 2, 500L), registrar).persistTriggerUri();
        new TaggedHolder(1, new TriggerUri("https://example.org/b", 4, 2000L), registrar).persistTriggerUri();
        SparseArray<Long> sources = new PersistedState(context).triggerUriSources();
        assertEquals(2, sources.size());
        // Source 4 was written with 1000 and then 2000 and ends with 2000; a fresh PersistedState
        // reads the saved values back.
        assertEquals(500L, (long) sources.get(2));
        assertEquals(2000L, (long) sources.get(4));
    }

    @Test
    public void registrationAnswersOnTheMainLooperAndRetriesRunFromIt() {
        registrar.retryDelay = 8;
        registrar.pendingUris().add(uri);
        // registerNext takes the queued uri and sets registering before any answer arrives.
        registrar.registerNext();
        assertTrue(registrar.registering);
        assertTrue(registrar.pendingUris().isEmpty());
        looper.idle();
        // The answer posted to the main looper ends registration, resets the delay to 1 and puts
        // the uri back in the queue.
        assertFalse(registrar.registering);
        assertEquals(1, registrar.retryDelay);
        assertEquals(List.of(uri), List.copyOf(registrar.pendingUris()));

        registrar.retryDelay = 8;
        new DelayedTask(registrar, service, 1).schedule(2000L);
        // Nothing runs at 1999 ms. At 2000 the delayed task registers again, and the answer resets
        // the delay from 8 to 1 and requeues the uri.
        looper.idleFor(Duration.ofMillis(1999));
        assertEquals(8, registrar.retryDelay);
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(1, registrar.retryDelay);
        assertEquals(List.of(uri), List.copyOf(registrar.pendingUris()));
    }
}
