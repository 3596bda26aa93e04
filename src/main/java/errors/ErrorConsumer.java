/*
 * Declares a callback that takes an error and may throw any Exception.
 */
package errors;

public interface ErrorConsumer {
    void accept(Throwable error) throws Exception;
}
