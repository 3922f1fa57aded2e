/*
 * Declares one callback, disablescroll, which takes no arguments and returns nothing.
 */
package com.minonor.interfaces;

public interface disableScrolling {
    void disablescroll();
}
