/*
 * Declares a call that forwards a set of user properties onward.
 */
package analytics;

import java.util.Set;

public interface ConnectorHandle {
    void forwardUserProperties(Set set);
}
