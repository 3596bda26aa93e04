/*
 * Declares a callback that takes a value and may throw any Exception.
 */
package functions;

public interface ValueConsumer {
    void accept(Object value) throws Exception;
}
