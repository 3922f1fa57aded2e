package com.minonor.interfaces;

public interface ProjectInterface {
    /**
     * The action ("edit", "click" or "delete"), an id and a position are passed together in one call.
     */
    void projectInterface(String what, int id, int position);
}
