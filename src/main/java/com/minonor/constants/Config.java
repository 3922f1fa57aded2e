package com.minonor.constants;

/**
 * for provide all the configurable keys
 */
public class Config {

    /**
     * The slashes are part of the value, so join without adding separators.
     */
    public static final String CECA_IMAGE_DIR = "/CECA Images/";
    public static final String TEMP_TEMP_DIR = "/Temp/";
    public static final String IMAGE_DIR_NAME = ".Images";
}
