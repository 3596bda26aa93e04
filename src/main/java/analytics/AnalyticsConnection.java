package analytics;

import java.util.concurrent.ConcurrentHashMap;

/**
 * listeners: each registered listener by its name.
 */
public final class AnalyticsConnection {
    public final ConcurrentHashMap listeners = new ConcurrentHashMap();
}
