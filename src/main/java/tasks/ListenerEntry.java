/*
 * Pairs the Executor a completion runs on with the CallbackBridge that receives that completion.
 */
package tasks;

import java.util.concurrent.Executor;

public final class ListenerEntry {
    public final Executor runner;
    public final bridges.CallbackBridge bridge;

    public ListenerEntry(Executor runner, bridges.CallbackBridge bridge) {
        this.runner = runner;
        this.bridge = bridge;
    }
}
