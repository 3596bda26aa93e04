/*
 * Wraps platform WindowInsets in an InsetsImpl; systemBottom reads the bottom system-window inset
 * straight from them.
 */
package viewcompat;

import android.view.WindowInsets;

public final class InsetsSnapshot {
    public final InsetsImpl impl;

    public InsetsSnapshot(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int systemBottom() {
        return impl.insets.getSystemWindowInsetBottom();
    }
}
