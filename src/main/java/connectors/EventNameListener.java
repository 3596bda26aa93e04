/*
 * Declares a callback that registers a set of event names.
 */
package connectors;

import java.util.Set;

public interface EventNameListener {
    void register(Set names);
}
