/*
 * Describes one location: a table id, a name, a date, and the id and name of the project it
 * belongs to. As a Parcelable, writeToParcel sends the five fields in a fixed order. CREATOR
 * rebuilds a LocationModel through the Parcel constructor, which reads them back in that same
 * order.
 */
package com.minonor.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationModel implements Parcelable {

    /**
     * locTableID and loc_project_id are the two int fields. The other three are Strings.
     */
    private int locTableID;
    private String loc_name;
    private String loc_date;
    private int loc_project_id;
    private String loc_project_name;

    /**
     * Reads an int, two Strings, an int and a String, mirroring writeToParcel exactly. A change to
     * one side's order must be made on the other, or values land in the wrong fields.
     */
    public LocationModel(Parcel in) {
        locTableID = in.readInt();
        loc_name = in.readString();
        loc_date = in.readString();
        loc_project_id = in.readInt();
        loc_project_name = in.readString();
    }

    /**
     * Leaves the ints at 0 and the Strings null until the setters run.
     */
    public LocationModel() {

    }

    /**
     * Android calls this to recreate LocationModel instances from a Parcel. newArray returns an
     * array of null slots.
     */
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    /**
     * The write order is locTableID, loc_name, loc_date, loc_project_id, then loc_project_name,
     * which the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(locTableID);
        dest.writeString(loc_name);
        dest.writeString(loc_date);
        dest.writeInt(loc_project_id);
        dest.writeString(loc_project_name);

    }

    public String getLoc_project_name() {
        return loc_project_name;
    }

    public void setLoc_project_name(String loc_project_name) {
        this.loc_project_name = loc_project_name;
    }

    public int getLocTableID() {
        return locTableID;
    }

    public void setLocTableID(int locTableID) {
        this.locTableID = locTableID;
    }

    public String getLoc_name() {
        return loc_name;
    }

    public void setLoc_name(String loc_name) {
        this.loc_name = loc_name;
    }

    public String getLoc_date() {
        return loc_date;
    }

    public void setLoc_date(String loc_date) {
        this.loc_date = loc_date;
    }

    public int getLoc_project_id() {
        return loc_project_id;
    }

    public void setLoc_project_id(int loc_project_id) {
        this.loc_project_id = loc_project_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
