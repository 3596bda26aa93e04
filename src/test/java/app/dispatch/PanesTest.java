/*
 * Tests two pane-related TaggedHolder behaviours. A lifecycle dispatcher handles view removal by
 * moving the view into the container registered for that pane and dropping that pane's callback
 * entry. A holder of an animator and an operation ends the animator on cancel and logs under the
 * "FragmentManager" tag. The register helper writes entries straight into a manager's dispatcher
 * list, so each test controls exactly which entries exist.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import fragments.CallbackEntry;
import fragments.Pane;
import fragments.PaneManager;
import fragments.PaneOperation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PanesTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the pane and its container in a kind-11 holder inside a CallbackEntry and appends it
     * to the manager's dispatcher list, read here as a list of entries.
     */
    CallbackEntry register(PaneManager manager, Pane pane, FrameLayout container) {
        CallbackEntry entry = new CallbackEntry(new TaggedHolder(11, pane, container));
        ((List<CallbackEntry>) manager.lifecycleDispatcher.first).add(entry);
        return entry;
    }

    @Test
    public void removedViewGoesToItsPanesContainerAndTheEntryIsDropped() {
        PaneManager.Host host = new PaneManager.Host(null);
        PaneManager top = new PaneManager(host, null);
        PaneManager child = new PaneManager(host, new Pane(top));
        Pane pane = new Pane(child);
        FrameLayout container = new FrameLayout(context);
        container.addView(new View(context));
        CallbackEntry topEntry = register(top, pane, new FrameLayout(context));
        register(child, pane, container);
        CallbackEntry other = register(child, new Pane(child), new FrameLayout(context));
        FrameLayout oldParent = new FrameLayout(context);
        View view = new View(context);
        oldParent.addView(view);

        child.lifecycleDispatcher.onViewRemoved(pane, view, false);

        // Only the child manager's entry for this pane is dropped; another pane's entry in the
        // same list stays.
        assertEquals(List.of(other), child.lifecycleDispatcher.first);
        // The top manager's entry for the same pane is untouched, so removal acts only on the
        // dispatcher it was called on.
        assertEquals(List.of(topEntry), top.lifecycleDispatcher.first);
        // The container's earlier child is gone and the view is now its only child, while the old
        // parent lost it. So the view was detached, and the container emptied, before the view was
        // added.
        assertEquals(1, container.getChildCount());
        assertSame(view, container.getChildAt(0));
        assertEquals(0, oldParent.getChildCount());
    }

    @Test
    public void cancelEndsTheAnimatorAndLogs() {
        // Makes the tag loggable at verbose level so a log call guarded by Log.isLoggable still
        // gets recorded.
        ShadowLog.setLoggable("FragmentManager", Log.VERBOSE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A long duration keeps the animator running until onCancel acts on it.
        animator.setDuration(10_000);
        animator.start();
        assertTrue(animator.isRunning());
        PaneOperation operation = new PaneOperation();

        new TaggedHolder(12, animator, operation).onCancel();

        assertFalse(animator.isRunning());
        // The value sits at the final 1f, which ValueAnimator.end produces; cancel would leave the
        // current value instead.
        assertEquals(1f, (float) animator.getAnimatedValue(), 0f);
        assertEquals("Animator from operation " + operation + " has been canceled.",
                ShadowLog.getLogsForTag("FragmentManager").get(0).msg);
    }
}
