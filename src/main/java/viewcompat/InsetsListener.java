/*
 * Declares a callback that gets a view's insets and returns the insets to use.
 */
package viewcompat;

import android.view.View;

public interface InsetsListener {
    InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets);
}
