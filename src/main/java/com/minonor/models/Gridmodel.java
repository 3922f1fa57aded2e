package com.minonor.models;

/**
 * One photo for the PDF grid: its file path, date, comment, and the GPS dot ("G" when the photo
 * has a location, "R" when not).
 */
public class Gridmodel {

    private String imagepath;
    private String date;
    private String comment;
    private String imgDot;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImgDot() {
        return imgDot;
    }

    public void setImgDot(String imgDot) {
        this.imgDot = imgDot;
    }
}
