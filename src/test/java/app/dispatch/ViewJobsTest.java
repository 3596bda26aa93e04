/*
 * Tests view-related TaggedHolder jobs. An insets listener pads and positions a bottom sheet view
 * and hands inset values to its BottomSheetBehavior. A formatter prints a pair of insets. A card
 * padding setter adds shadow bounds to content padding. An intent launcher attaches a uri, and a
 * font callback completes a future through a handler. Each test checks only visible outcomes: view
 * padding and margins, behavior fields, the started intent or the future.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.cardview.widget.CardView;

import bridges.CallbackBridge;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import fonts.FontResult;
import futures.ResultFuture;
import padding.InitialPadding;
import support.FlagHolder;
import viewcompat.InsetsSnapshot;

import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Turns all six inset flags on or off together, and counts updatePeekHeight calls instead of
     * running it.
     */
    static final class Behavior extends BottomSheetBehavior {
        int updates;

        Behavior(boolean on) {
            paddingBottomSystemWindowInsets = paddingLeftSystemWindowInsets = paddingRightSystemWindowInsets = on;
            marginLeftSystemWindowInsets = marginRightSystemWindowInsets = marginTopSystemWindowInsets = on;
        }

        @Override
        public void updatePeekHeight() {
            updates++;
        }
    }

    /**
     * System bars are left 10, top 20, right 30, bottom 40; mandatory gestures add a bottom of 50.
     */
    final InsetsSnapshot insets = new InsetsSnapshot(new WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(10, 20, 30, 40))
            .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 50))
            .build());

    /**
     * Builds a 100x100 view with padding 1, 2, 3, 4. It turns on the app's RTL support, since
     * layout direction has no effect without it. It then runs a kind-20 listener with
     * InitialPadding(16, 8, 5), which must return the insets it was given.
     */
    View apply(Behavior behavior, boolean gestures, int layoutDirection) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        view.setPadding(1, 2, 3, 4);
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        view.setLayoutDirection(layoutDirection);
        view.measure(0, 0);
        TaggedHolder listener = new TaggedHolder(20, new FlagHolder(behavior, gestures), new InitialPadding(16, 8, 5));
        assertSame(insets, listener.onApplyInsets(view, insets));
        return view;
    }

    @Test
    public void insetsPadTheSheetAndReachItsBehavior() {
        Behavior behavior = new Behavior(true);
        View view = apply(behavior, true, View.LAYOUT_DIRECTION_LTR);
        // In LTR, left 26 = 16 + 10, right 38 = 8 + 30 and bottom 45 = 5 + 40, while the top keeps
        // its 2.
        assertEquals(new Rect(26, 2, 38, 45), new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins take left, top and right from the system bars; the bottom margin stays 0.
        assertEquals(new Rect(10, 20, 30, 0), new Rect(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin));
        assertEquals(20, behavior.insetTop);
        assertEquals(40, behavior.insetBottom);
        assertEquals(50, behavior.gestureInsetBottom);
        // The behavior gets top 20, bottom 40 and gesture bottom 50, and one peek height update.
        assertEquals(1, behavior.updates);

        View rtl = apply(behavior, true, View.LAYOUT_DIRECTION_RTL);
        // In RTL the start and end values swap sides: left 18 = 8 + 10, right 46 = 16 + 30.
        assertEquals(18, rtl.getPaddingLeft());
        assertEquals(46, rtl.getPaddingRight());

        Behavior off = new Behavior(false);
        View untouched = apply(off, false, View.LAYOUT_DIRECTION_LTR);
        // With every flag off and gestures false, padding and margins stay as set.
        assertEquals(new Rect(1, 2, 3, 4), new Rect(untouched.getPaddingLeft(), untouched.getPaddingTop(), untouched.getPaddingRight(), untouched.getPaddingBottom()));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) untouched.getLayoutParams()).leftMargin);
        // insetTop is still recorded as 20, but the bottom insets and peek updates stay zero.
        assertEquals(20, off.insetTop);
        assertEquals(0, off.insetBottom + off.gestureInsetBottom + off.updates);

        // Kind 22 prints first as lower and second as upper inside "Bounds{...}".
        assertEquals("Bounds{lower=Insets{left=10, top=20, right=30, bottom=40} upper=Insets{left=0, top=0, right=0, bottom=50}}",
                new TaggedHolder(22, insets.impl.insetsOf(WindowInsets.Type.systemBars()), insets.impl.insetsOf(WindowInsets.Type.mandatorySystemGestures())).toString());
    }

    @Test
    public void cardPaddingAddsTheShadowBounds() {
        CardView card = new CardView(context);
        card.mShadowBounds.set(2, 3, 4, 5);
        new TaggedHolder(16, null, card).setCardPadding(4, 6, 8, 10);
        // The content padding is stored exactly as given.
        assertEquals(new Rect(4, 6, 8, 10), card.mContentPadding);
        // The view's own padding is content plus shadow bounds: 4+2, 6+3, 8+4, 10+5.
        assertEquals(new Rect(6, 9, 12, 15), new Rect(card.getPaddingLeft(), card.getPaddingTop(), card.getPaddingRight(), card.getPaddingBottom()));
    }

    @Test
    public void startsTheIntentWithTheUri() {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context.
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("https://example.org/licence");
        new TaggedHolder(18, intent, new Bundle()).startActivityWithUri(context, uri);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started intent keeps its action and carries the uri as its data.
        assertEquals(uri, started.getData());
    }

    @Test
    public void fontResultsReachTheBridgeThroughTheHandler() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        ResultFuture retrieved = new ResultFuture();
        new TaggedHolder(19, new CallbackBridge(1, retrieved), handler).onFontRetrieved(new FontResult(0, Typeface.MONOSPACE));
        ResultFuture failed = new ResultFuture();
        new TaggedHolder(19, new CallbackBridge(1, failed), handler).onFontRetrieved(new FontResult(3, null));
        // Both results are posted to the main-looper handler, so neither future completes before
        // the looper is idled.
        assertFalse(retrieved.isDone() || failed.isDone());
        shadowOf(Looper.getMainLooper()).idle();
        // Status 0 with a typeface completes the future with that typeface.
        assertSame(Typeface.MONOSPACE, retrieved.get());
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            // Status 3 fails the future with a message ending in "status 3".
            assertTrue(e.getCause().getMessage().endsWith("status 3"));
        }
    }
}
