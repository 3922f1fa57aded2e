/*
 * Maps one page of a JSON project list through Gson: the "data" array becomes ProjectItem objects,
 * alongside "next_page_url" and "total_count". The @Expose marks matter when the Gson instance
 * only serialises annotated fields.
 */
package com.minonor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectListModel {

    /**
     * Starts as null, not an empty list, so getData returns null when the JSON has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<ProjectItem> data = null;
    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives, including null.
     */
    @SerializedName("next_page_url")
    @Expose
    private Object nextPageUrl;
    /**
     * Boxed Integer, so a missing "total_count" leaves it null rather than 0.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public List<ProjectItem> getData() {
        return data;
    }

    public void setData(List<ProjectItem> data) {
        this.data = data;
    }

    public Object getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(Object nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
