/*
 * Groups up to three images for one record, each slot holding a path, notes, a date and a
 * temperature, with select_img_val alongside. The fields are public and also have matching getters
 * and setters, so both routes read and write the same values. It is not Parcelable, and no field
 * is given a starting value, so each String stays null and select_img_val stays 0 until assigned.
 */
package com.minonor.models;

public class ImageModel {
    /**
     * Has no getter or setter and is used only as a public field. As an int it defaults to 0.
     */
    public int select_img_val;

    //for image 1
    public String imagePath1;
    public String notes1;
    public String date1;
    public String temp1;

    //for image 2
    public String imagePath2;
    public String notes2;
    public String date2;
    public String temp2;

    //for image 3
    public String imagePath3;
    public String notes3;
    public String date3;
    public String temp3;

    /**
     * Accessors for slot 1: imagePath1, notes1, date1 and temp1. They only read or assign the
     * field, without checks.
     */
    public String getImagePath1() {
        return imagePath1;
    }

    public void setImagePath1(String imagePath1) {
        this.imagePath1 = imagePath1;
    }

    public String getNotes1() {
        return notes1;
    }

    public void setNotes1(String notes1) {
        this.notes1 = notes1;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    /**
     * Accessors for slot 2 follow the same pattern as slot 1, with no validation and no link
     * between slots.
     */
    public String getImagePath2() {
        return imagePath2;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public String getNotes2() {
        return notes2;
    }

    public void setNotes2(String notes2) {
        this.notes2 = notes2;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    /**
     * Accessors for slot 3. Setting one slot's fields never clears or shifts the other slots.
     */
    public String getImagePath3() {
        return imagePath3;
    }

    public void setImagePath3(String imagePath3) {
        this.imagePath3 = imagePath3;
    }

    public String getNotes3() {
        return notes3;
    }

    public void setNotes3(String notes3) {
        this.notes3 = notes3;
    }

    public String getDate3() {
        return date3;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    public String getTemp3() {
        return temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }
}
