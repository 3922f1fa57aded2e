// Stand-in for com.crashlytics.android.Crashlytics (com.crashlytics.sdk.android:crashlytics), which
// the package registry does not serve. A kit that collects and reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
