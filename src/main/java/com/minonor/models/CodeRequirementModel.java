package com.minonor.models;

/**
 * One code requirement row: system, code section, test medium, pressure and duration, with the
 * row's key in its code table. Stored in preferences as Gson JSON, so the field names are the
 * JSON keys.
 */
public class CodeRequirementModel {

    private int code_id;
    private String system;
    private String code;
    private String medium;
    private String pressure;
    private String duration;

    public int getCode_id() {
        return code_id;
    }

    public void setCode_id(int code_id) {
        this.code_id = code_id;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
