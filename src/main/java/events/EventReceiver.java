/*
 * Declares a callback that receives an event's parameter Bundle and its name.
 */
package events;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(Bundle params, String name);
}
