/*
 * Tells whether a view is laid out right to left.
 */
package viewutil;

import android.view.View;

public final class ViewHelper {
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
