// Stand-in for androidx.cardview's CardView, served only as an AAR: the content padding, the shadow
// bounds, and setViewPadding(...), which sets the view's own padding.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect mContentPadding = new Rect();
    public final Rect mShadowBounds = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public static void setViewPadding(CardView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
