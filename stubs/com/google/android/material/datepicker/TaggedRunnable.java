// Stand-in for a shrunk Material runnable that serves several kinds; kind 3, the one posted here, tells a
// font callback that its request failed with the given status.
package com.google.android.material.datepicker;

import bridges.CallbackBridge;

public final class TaggedRunnable implements Runnable {
    private final int status;
    private final Object target;

    public TaggedRunnable(int status, int kind, Object target) {
        this.status = status;
        this.target = target;
    }

    @Override
    public void run() {
        ((CallbackBridge) target).onFontFailed(status);
    }
}
