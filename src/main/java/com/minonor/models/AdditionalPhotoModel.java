/*
 * Holds one extra photo entry: its path, date, GPS value, temperature and notes, a selected
 * position, an editable flag and two GPS display strings. Implementing Parcelable lets the entry
 * be passed between Android components. writeToParcel writes the nine fields in a fixed order.
 * CREATOR rebuilds an instance through the Parcel constructor, which reads the fields back in that
 * same order.
 */
package com.minonor.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalPhotoModel implements Parcelable {
    /**
     * The String fields start as empty strings rather than null, so a freshly built entry returns
     * "" from its getters until a setter runs.
     */
    private String photoPath = "";
    private String date = "";
    private String gps = "";
    private String temp = "";
    private String notes = "";
    /**
     * Starts at 0. The Parcel constructor overwrites it with whatever int was written.
     */
    private int selectedPos = 0;
    /**
     * New entries start editable. Only setEditable or a Parcel carrying a 0 byte turns this off.
     */
    private boolean isEditable = true;
    private String gpsGreenOrRed = "";
    private String gpsText = "";

    public AdditionalPhotoModel() {

    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: five strings, an int, a
     * byte, then two strings. Moving any read out of step would shift every later value into the
     * wrong field.
     */
    public AdditionalPhotoModel(Parcel in) {
        photoPath = in.readString();
        date = in.readString();
        gps = in.readString();
        temp = in.readString();
        notes = in.readString();
        selectedPos = in.readInt();
        // Parcel has no boolean read here, so the flag is stored as a byte. Any nonzero byte reads
        // back as true, and 0 reads back as false.
        isEditable = in.readByte() != 0;
        gpsGreenOrRed = in.readString();
        gpsText = in.readString();


    }

    public static final Creator<AdditionalPhotoModel> CREATOR = new Creator<AdditionalPhotoModel>() {
        @Override
        public AdditionalPhotoModel createFromParcel(Parcel in) {
            return new AdditionalPhotoModel(in);
        }

        @Override
        public AdditionalPhotoModel[] newArray(int size) {
            return new AdditionalPhotoModel[size];
        }
    };

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getGpsGreenOrRed() {
        return gpsGreenOrRed;
    }

    public void setGpsGreenOrRed(String gpsGreenOrRed) {
        this.gpsGreenOrRed = gpsGreenOrRed;
    }

    public String getGpsText() {
        return gpsText;
    }

    public void setGpsText(String gpsText) {
        this.gpsText = gpsText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field by field. A new field has to be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(photoPath);
        dest.writeString(date);
        dest.writeString(gps);
        dest.writeString(temp);
        dest.writeString(notes);
        dest.writeInt(selectedPos);
        // Encodes the boolean as 1 or 0, which the Parcel constructor turns back into true or
        // false with != 0.
        dest.writeByte((byte) (isEditable ? 1 : 0));
        dest.writeString(gpsGreenOrRed);
        dest.writeString(gpsText);
    }
}
