package com.minonor.interfaces;

/**
 * Callback that carries a String: a PlanGrid project uid, or "Notify".
 */
public interface AlertInterface {

    void alertInterface(String result);
}
