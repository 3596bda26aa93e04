package layouts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ContainerHelper {
    /**
     * Moves the view into the container, in place of what the container held.
     */
    public static void attachTo(View view, FrameLayout container) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }
}
