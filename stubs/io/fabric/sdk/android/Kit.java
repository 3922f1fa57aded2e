// Stand-in for Fabric's io.fabric.sdk.android.Kit (io.fabric.sdk.android:fabric), which the
// package registry does not serve. A kit is something handed to Fabric.with; this one does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
