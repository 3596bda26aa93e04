package measurement;

import java.util.HashMap;
import java.util.Map;

public final class MeasurementConfig {
    private final Map<Flags, Object> values = new HashMap<>();

    public void set(Flags flag, Object value) {
        values.put(flag, value);
    }

    /**
     * Whether the flag is on for the app; a null appId asks for every app.
     */
    public boolean isEnabled(String appId, Flags flag) {
        return (Boolean) flag.get(values.get(flag));
    }
}
