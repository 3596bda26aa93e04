/*
 * Writes measurement messages to the platform log under the tag "FA" through two channels, one at
 * WARN and one at ERROR priority. Each channel joins the message and its arguments with ": " and
 * ", ", so log("x", 1, 2) prints "x: 1, 2".
 */
package measurement;

import android.util.Log;

public final class MeasurementLog {
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object first, Object second) {
            Log.println(priority, "FA", message + ": " + first + ", " + second);
        }

        public void logDetail(String message, Object first, Object second, Object third) {
            Log.println(priority, "FA", message + ": " + first + ", " + second + ", " + third);
        }
    }

    public final Channel warningLog = new Channel(Log.WARN);
    public final Channel errorLog = new Channel(Log.ERROR);

    /**
     * The argument as the text that goes into a log line.
     */
    public static Object safeArg(Object value) {
        // String.valueOf turns null into "null" instead of throwing.
        return String.valueOf(value);
    }
}
