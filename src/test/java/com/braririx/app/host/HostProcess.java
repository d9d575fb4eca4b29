package com.braririx.app.host;

import android.os.Process;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part of a running app: Robolectric gives the app's process the id 0, where a phone
 * gives it the id of a real process. Here it is this JVM's own process, whose /proc entry the
 * program reads.
 */
@Implements(Process.class)
public class HostProcess extends ShadowProcess {

    @Implementation
    protected static int myPid() {
        // Process.myPid returns an int, so the JVM's long pid is narrowed to fit it.
        return (int) ProcessHandle.current().pid();
    }
}
