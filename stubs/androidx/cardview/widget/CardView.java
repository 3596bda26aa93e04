// Stand-in for androidx.cardview's CardView, served only as an AAR: m is the content padding, l the
// shadow bounds, and a(...) sets the view's own padding.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect m = new Rect();
    public final Rect l = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public static void a(CardView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
