/*
 * Holds one project's name, id and date, plus a second project id kept as a String. As a
 * Parcelable, it sends the four fields through writeToParcel and rebuilds them in the same order
 * through the protected Parcel constructor, reached via CREATOR. The fields are public and also
 * have getters and setters.
 */
package com.minonor.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectModel implements Parcelable {
    public String pro_name;
    public int pro_id;
    public String project_date;
    /**
     * Defaults to the String "0" rather than null or empty. A Parcel copy replaces this default
     * with the sender's value, which may be null.
     */
    public String planGridProID="0";

    public ProjectModel() {

    }

    public String getProject_date() {
        return project_date;
    }

    public void setProject_date(String project_date) {
        this.project_date = project_date;
    }

    /**
     * The read order is pro_name, pro_id, project_date, planGridProID, matching writeToParcel.
     * Swapping the int read with a String read would misread everything after it.
     */
    protected ProjectModel(Parcel in) {
        pro_name = in.readString();
        pro_id = in.readInt();
        project_date = in.readString();
        planGridProID = in.readString();
    }

    /**
     * Android uses this to rebuild ProjectModel objects from a Parcel. The protected constructor
     * is reached through here.
     */
    public static final Creator<ProjectModel> CREATOR = new Creator<ProjectModel>() {
        @Override
        public ProjectModel createFromParcel(Parcel in) {
            return new ProjectModel(in);
        }

        @Override
        public ProjectModel[] newArray(int size) {
            return new ProjectModel[size];
        }
    };

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public int getPro_id() {
        return pro_id;
    }

    public void setPro_id(int pro_id) {
        this.pro_id = pro_id;
    }

    public String getPlanGridProID() {
        return planGridProID;
    }

    public void setPlanGridProID(String planGridProID) {
        this.planGridProID = planGridProID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a String, an int and two Strings in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(pro_name);
        dest.writeInt(pro_id);
        dest.writeString(project_date);
        dest.writeString(planGridProID);

    }
}
