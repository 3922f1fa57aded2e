/*
 * A callback that hands a RelativeLayout to the implementer through removeSignature.
 */
package com.minonor.interfaces;

import android.widget.RelativeLayout;

public interface signatureRemove {
    void removeSignature(RelativeLayout layout);
}
