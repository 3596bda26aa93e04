/*
 * Ties panes to their host activity and to their parent pane. The lifecycleDispatcher is a
 * TaggedHolder built around this manager. isLoggable asks the platform log whether the
 * "FragmentManager" tag is enabled at the given level.
 */
package fragments;

import android.util.Log;

import app.dispatch.TaggedHolder;

public final class PaneManager {
    /**
     * What hosts the panes: activity is the Activity they live in.
     */
    public static final class Host {
        public final appui.HostActivity activity;

        public Host(appui.HostActivity activity) {
            this.activity = activity;
        }
    }

    public final Pane parent;
    public final Host host;
    /**
     * Field initializers run before the constructor body, so host and parent are still null when
     * the holder is handed this.
     */
    public final TaggedHolder lifecycleDispatcher = new TaggedHolder(this);

    public PaneManager(Host host, Pane parent) {
        this.host = host;
        this.parent = parent;
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
