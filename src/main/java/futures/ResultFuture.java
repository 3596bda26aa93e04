/*
 * A CompletableFuture of Object that also carries a public PendingTask field.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public final class ResultFuture extends CompletableFuture<Object> {
    public tasks.PendingTask task;
}
