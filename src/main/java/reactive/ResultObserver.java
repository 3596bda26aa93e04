/*
 * A completion observer that can also be handed a value.
 */
package reactive;

public interface ResultObserver extends CompletionObserver {
    void dispatchValue(Object value);
}
