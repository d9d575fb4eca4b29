// Stand-in for the Tapjoy SDK (com.tapjoy), a library the registry does not serve, written from the
// project's callers: a placement whose request succeeds once connected but finds
// no content, so it never becomes ready and shows nothing.
package com.tapjoy;

public class TJPlacement {

    private final TJPlacementListener listener;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        if (listener == null) {
            return;
        }
        if (Tapjoy.isConnected()) {
            listener.onRequestSuccess(this);
        } else {
            listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
        }
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}
