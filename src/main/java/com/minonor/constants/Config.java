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

    /**
     * The PlanGrid service's base URL, read when used: the system property "plangrid.url" or the
     * service's own host.
     */
    public static String planGridUrl() {
        return System.getProperty("plangrid.url", "https://io.plangrid.com");
    }
}
