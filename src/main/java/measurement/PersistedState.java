package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Measurement state kept in the app's SharedPreferences, so it outlives this object.
 */
public final class PersistedState {
    public final class TriggerUris {
        /**
         * Keeps the bundle's parallel "uriSources" and "uriTimestamps" arrays, in place of what was kept.
         */
        public void set(Bundle bundle) {
            int[] sources = bundle.getIntArray("uriSources");
            long[] timestamps = bundle.getLongArray("uriTimestamps");
            Set<String> pairs = new HashSet<>();
            for (int index = 0; index < sources.length; index++) {
                pairs.add(sources[index] + ":" + timestamps[index]);
            }
            prefs.edit().putStringSet("trigger_uris", pairs).apply();
        }
    }

    private final SharedPreferences prefs;
    public final TriggerUris triggerUris = new TriggerUris();

    public PersistedState(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    /**
     * The timestamp kept for each trigger source.
     */
    public SparseArray<Long> triggerUriSources() {
        SparseArray<Long> sources = new SparseArray<>();
        for (String pair : prefs.getStringSet("trigger_uris", new HashSet<>())) {
            String[] parts = pair.split(":");
            sources.put(Integer.parseInt(parts[0]), Long.parseLong(parts[1]));
        }
        return sources;
    }
}
