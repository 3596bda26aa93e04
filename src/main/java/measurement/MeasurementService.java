/*
 * Bundles the application context with the measurement config, log and persisted state, each
 * created once per service. The two ensure methods throw IllegalStateException when the component
 * they are given is null.
 */
package measurement;

import android.content.Context;

public final class MeasurementService {
    public record Identity(String appId) {
    }

    public final Context context;
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementLog log = new MeasurementLog();
    public final PersistedState state;

    public MeasurementService(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the service, and
        // the persisted state opens its preferences from that context.
        this.context = context.getApplicationContext();
        this.state = new PersistedState(this.context);
    }

    public Identity identity() {
        // A new Identity on each call, whose appId is the context's package name.
        return new Identity(context.getPackageName());
    }

    public static void ensureInitialized(MeasurementLog log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureReady(PersistedState state) {
        if (state == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
