/*
 * Holds one project's identifier, name and address as read from JSON. Gson fills the private
 * fields by reflection, and callers only read them through the getters because no setters exist.
 */
package com.minonor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for one PlanGrid project in a project list. JSON keys match the SerializedName
 * values, not the Java field names.
 */
public class ProjectItem {

    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The key street_1 maps to the field street1, so renaming the field alone keeps parsing
     * intact, while changing the SerializedName value breaks it.
     */
    @SerializedName("street_1")
    @Expose
    private String street1;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;
    @SerializedName("country")
    @Expose
    private String country;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getStreet1() {
        return street1;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }
}
