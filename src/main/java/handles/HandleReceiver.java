/*
 * Declares a callback that receives a Handle.
 */
package handles;

public interface HandleReceiver {
    void receive(Handle handle);
}
