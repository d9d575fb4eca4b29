// Stand-in for the Tapjoy SDK (com.tapjoy), a library the registry does not serve, written from the
// project's callers: the answer to connect.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
