// Stand-in for Fabric's io.fabric.sdk.android.Fabric (io.fabric.sdk.android:fabric), which the
// package registry does not serve. with() starts no kit and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    /**
     * The first call sets up the single instance; later calls return it unchanged, as Fabric does.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
