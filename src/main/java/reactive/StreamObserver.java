package reactive;

/**
 * A stream observer is also a result observer, so completion cast to either reaches it.
 */
public interface StreamObserver extends ResultObserver {
}
