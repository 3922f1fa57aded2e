package com.minonor.interfaces;

public interface ProjectInterface {
    /**
     * A name, an id and a position are passed together in one call.
     */
    void projectInterface(String name, int id, int position);
}
