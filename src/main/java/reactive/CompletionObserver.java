/*
 * Declares an observer that receives a handle, a completion or an error.
 */
package reactive;

import handles.Handle;

public interface CompletionObserver {
    void dispatchNext(Handle handle);

    void dispatchComplete();

    void onError(Throwable error);
}
