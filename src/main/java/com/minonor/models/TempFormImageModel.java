/*
 * Public mutable holder for date, temp and notes strings, three image path strings and the int
 * select_img_val.
 */
package com.minonor.models;

public class TempFormImageModel {

    public String i_date;
    public String i_temp;

    public int select_img_val;
    public String image1_path;
    public String image2_path;
    public String image3_path;
    public String i_notes;
}
