package com.minonor.interfaces;

/**
 * Callback that carries a form id as a String, not an int.
 */
public interface AlertInterface {

    void alertInterface(String formId);
}
