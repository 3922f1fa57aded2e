/*
 * Holds five int ids for one signature block: the layout, the name text, the date text, the canvas
 * and the button. The fields are package-private with plain getters and setters, and each stays 0
 * until its setter runs. Nothing here checks the ids or links them to each other.
 */
package com.minonor.models;

public class SignaureLayoutIds {
    int layoutId;
    int name_txt_id;
    int date_txt_id;
    /**
     * Only its own getter and setter read or write this field, and they do so without changing the
     * value.
     */
    int cansvas_id;
    int signatureBtnId;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getName_txt_id() {
        return name_txt_id;
    }

    public void setName_txt_id(int name_txt_id) {
        this.name_txt_id = name_txt_id;
    }

    public int getDate_txt_id() {
        return date_txt_id;
    }

    public void setDate_txt_id(int date_txt_id) {
        this.date_txt_id = date_txt_id;
    }

    public int getCansvas_id() {
        return cansvas_id;
    }

    public void setCansvas_id(int cansvas_id) {
        this.cansvas_id = cansvas_id;
    }

    public int getSignatureBtnId() {
        return signatureBtnId;
    }

    public void setSignatureBtnId(int signatureBtnId) {
        this.signatureBtnId = signatureBtnId;
    }
}
