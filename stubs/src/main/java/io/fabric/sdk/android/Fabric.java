// Stand-in for Fabric (io.fabric.sdk.android), a library the registry does not serve, written from
// the project's callers: starting the kits does nothing outside this process; nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static volatile Fabric instance;

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            synchronized (Fabric.class) {
                if (instance == null) {
                    instance = new Fabric();
                }
            }
        }
        return instance;
    }
}
