/*
 * A callback that delivers a type string and an integer position in one call.
 */
package com.minonor.interfaces;

public interface OnListItemClickListener {

    void setOnListItemClickListener(String type,int position);
}
