// Stand-in for Fabric's Kit (io.fabric.sdk.android), a library the registry does not serve, written
// from the project's callers: what Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
