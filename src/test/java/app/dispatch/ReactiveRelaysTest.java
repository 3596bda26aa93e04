/*
 * Tests TaggedHolder objects acting as relays in front of a downstream StreamObserver, with the
 * kind tag choosing what each one does. Kind 0 passes handles to a receiver and turns errors into
 * completion. Kinds 6 and 7 store the handle in a slot or a reference and forward the other
 * signals. Kinds 3 and 17 run a peek action on values or on errors. Recorder keeps every signal in
 * one list in arrival order, so each assertion checks both what reached downstream and the
 * sequence.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import disposal.EmptyHandle;
import failures.CombinedFailure;
import handles.Handle;
import observers.HandleRef;
import observers.HandleSlot;
import operators.PeekOperator;
import reactive.ResultObserver;
import reactive.StreamObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReactiveRelaysTest {
    /** Records, in order, what reaches it. */
    static class Recorder implements StreamObserver {
        final List<Object> events = new ArrayList<>();

        @Override
        public void dispatchNext(Handle handle) {
            events.add(handle);
        }

        @Override
        public void dispatchValue(Object value) {
            events.add(value);
        }

        @Override
        public void dispatchComplete() {
            events.add("complete");
        }

        @Override
        public void onError(Throwable error) {
            events.add(error);
        }
    }

    /**
     * Adds only the ResultObserver type, giving the kind-6 and kind-7 relays a downstream that is
     * also a ResultObserver.
     */
    static final class ResultRecorder extends Recorder implements ResultObserver {
    }

    final Recorder downstream = new Recorder();
    /**
     * A no-op handle; only its identity is checked.
     */
    final Handle handle = () -> { };

    @Test
    public void completionRelayHandsHandlesOnAndCompletesOnError() {
        List<Handle> received = new ArrayList<>();
        // The cast picks HandleReceiver as the target interface for the method reference.
        TaggedHolder relay = new TaggedHolder(0, downstream, (handles.HandleReceiver) received::add);
        relay.dispatchNext(handle);
        relay.onError(new RuntimeException("dropped"));
        relay.dispatchComplete();
        // The error is not forwarded: the receiver gets EmptyHandle after the real handle, and
        // downstream sees a second "complete". The handle itself never reaches downstream.
        assertEquals(List.of(handle, EmptyHandle.INSTANCE), received);
        assertEquals(List.of("complete", "complete"), downstream.events);
    }

    @Test
    public void completionRelayReportsAFailingReceiver() {
        IllegalStateException broken = new IllegalStateException("receiver broke");
        List<Throwable> reported = new ArrayList<>();
        // The relay reports failures to the current thread's uncaught-exception handler, so the
        // test swaps in a recording handler and restores the old one in finally.
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> reported.add(error));
        try {
            // When the receiver throws, the relay passes that throwable to the uncaught handler
            // and then throws a NullPointerException with it as cause; downstream receives
            // nothing.
            new TaggedHolder(0, downstream, (handles.HandleReceiver) h -> { throw broken; }).onError(new RuntimeException());
            fail();
        } catch (NullPointerException e) {
            assertSame(broken, e.getCause());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(broken), reported);
        assertEquals(List.of(), downstream.events);
    }

    @Test
    public void resultRelaysStoreTheHandleAndForwardTheRest() {
        ResultRecorder downstream = new ResultRecorder();
        HandleSlot slot = new HandleSlot();
        HandleRef ref = new HandleRef();
        RuntimeException error = new RuntimeException();
        // Both kinds get the same four signals. The handle is stored rather than forwarded, so
        // downstream records only "v", "complete" and the error, once per relay.
        for (TaggedHolder relay : List.of(new TaggedHolder(6, downstream, slot), new TaggedHolder(7, downstream, ref))) {
            relay.dispatchNext(handle);
            relay.dispatchValue("v");
            relay.dispatchComplete();
            relay.onError(error);
        }
        assertSame(handle, slot.handle);
        assertSame(handle, ref.get());
        assertEquals(List.of("v", "complete", error, "v", "complete", error), downstream.events);
    }

    @Test
    public void valuePeekSeesEachValueAndTurnsItsFailureIntoAnError() {
        List<Object> seen = new ArrayList<>();
        RuntimeException refused = new RuntimeException("refused");
        TaggedHolder peek = new TaggedHolder(3, downstream, new PeekOperator((functions.ValueConsumer) value -> {
            seen.add(value);
            if (value.equals("bad")) {
                throw refused;
            }
        }));
        // Unlike kinds 6 and 7, the value peek forwards the handle downstream.
        peek.dispatchNext(handle);
        peek.dispatchValue("good");
        peek.dispatchValue("bad");
        peek.dispatchComplete();
        assertEquals(List.of("good", "bad"), seen);
        // The action sees both values. "bad" throws, so downstream gets the thrown exception as an
        // error in place of that value, and the later completion still passes.
        assertEquals(List.of(handle, "good", refused, "complete"), downstream.events);
    }

    @Test
    public void errorPeekSeesTheErrorAndCombinesItsOwnFailure() {
        List<Throwable> seen = new ArrayList<>();
        RuntimeException first = new RuntimeException("first");
        RuntimeException second = new RuntimeException("second");
        TaggedHolder peek = new TaggedHolder(17, downstream, new PeekOperator((errors.ErrorConsumer) error -> {
            seen.add(error);
            if (error == second) {
                throw new IllegalStateException("action");
            }
        }));
        peek.dispatchNext(handle);
        peek.dispatchValue("v");
        peek.dispatchComplete();
        // The first error passes through unchanged because the action returns normally for it.
        peek.onError(first);
        peek.onError(second);
        assertEquals(List.of(first, second), seen);
        assertEquals(List.of(handle, "v", "complete", first), downstream.events.subList(0, 4));
        // When the action throws on the second error, downstream gets one CombinedFailure: the
        // original error first and the action's failure second.
        CombinedFailure combined = (CombinedFailure) downstream.events.get(4);
        assertSame(second, combined.first);
        assertEquals("action", combined.second.getMessage());
    }
}
