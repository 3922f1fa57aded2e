/*
 * Declares one callback, paymentDone, which carries no arguments to the implementer.
 */
package com.minonor.interfaces;

public interface WelcomePagePressureFragmentPaymentDoneInterface {

    public void paymentDone();
}
