/*
 * Declares a callback that receives an event's id and its Bundle of data.
 */
package analytics;

import android.os.Bundle;

public interface ConnectorListener {
    void onEventReceived(int id, Bundle bundle);
}
