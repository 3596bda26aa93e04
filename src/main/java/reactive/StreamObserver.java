/*
 * A completion observer that can also be handed values.
 */
package reactive;

public interface StreamObserver extends CompletionObserver {
    void dispatchValue(Object value);
}
