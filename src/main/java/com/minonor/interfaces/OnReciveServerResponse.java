/*
 * A callback that delivers two strings together: a response and a method name.
 */
package com.minonor.interfaces;

public interface OnReciveServerResponse {

    public void setOnReciveResult(String response, String methodName);

}
