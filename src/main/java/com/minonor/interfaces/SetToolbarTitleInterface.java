/*
 * A single-method callback that passes one title string to the implementer through onSetTitle.
 */
package com.minonor.interfaces;

public interface SetToolbarTitleInterface {
    public void onSetTitle(String title);
}
