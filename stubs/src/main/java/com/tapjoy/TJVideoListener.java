// Stand-in for the Tapjoy SDK (com.tapjoy), a library the registry does not serve, written from the
// project's callers: what a video ad reports.
package com.tapjoy;

public interface TJVideoListener {
    void onVideoStart();

    void onVideoError(int statusCode);

    void onVideoComplete();
}
