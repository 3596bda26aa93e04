package fragments;

import app.dispatch.TaggedHolder;

/**
 * callback's first is a Pane and its second the FrameLayout that takes the pane's view.
 */
public final class CallbackEntry {
    public final TaggedHolder callback;

    public CallbackEntry(TaggedHolder callback) {
        this.callback = callback;
    }
}
