package viewcompat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    /**
     * The insets of the given types, the platform's WindowInsets.Type bits.
     */
    public graphics.InsetValues insetsOf(int type) {
        Insets values = insets.getInsets(type);
        return new graphics.InsetValues(values.left, values.top, values.right, values.bottom);
    }
}
