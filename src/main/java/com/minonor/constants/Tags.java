/*
 * Holds fixed string constants and two mutable static fields, an int and a FormModel, that any
 * class in the app can read or reassign. Nothing here runs logic beyond creating that FormModel
 * when the class loads.
 */
package com.minonor.constants;

import com.minonor.models.FormModel;

public class Tags {


    public final static String PUSHER = "pusher";
    public final static String SERVICE = "service";
    public final static String TEST = "test";
    public final static String ERROR = "Error";
    public final static String URL = "url";
    public static final String RESULT = "result";
    public static final String DATE = "Date";
    public static final String PREF = "pref";
    public static final String DATABASE = "Database";
    public static final String TRACKER = "Tracker";
    public static final String INTERNET = "intertnet";
    public static final String ImageModel = "ImageModel";
    public static final String BEFORE = "before";
    public static final String FORMATED = "formatted";



    /**
     * Many of the following constants use their own upper-case name as their value, so such a
     * key's value can be told from its name.
     */
    public static final String POSITION = "POSITION";

    /**
     * Not final: it starts at 1 and any class may change it, and the change is seen everywhere in
     * the process.
     */
    public static int IS_IN_APP = 1;

    public static final String PROJECT_MODEL = "PROJECT_MODEL";
    public static final String LOCATION_MODEL = "LOCATION_MODEL";
    public static final String FORM_MODEL = "FORM_MODEL";
    public static final String FROM = "FROM";
    public static final String URL_POST = "urlPost";
    public static final String URL_RESPONSE = "urlResponse";
    public static final String URL_API = "urlApi";
    public static final String ADD_GROUP = "ADD_GROUP";
    public static final String IS_FROM_FRAGMENT = "IS_FROM_FRAGMENT";
    public static final String IMG_KEY = "IMG_KEY";
    public static final String ADDITIONAL_PHOTO = "ADDITIONAL_PHOTO";
    public static final String ADDITIONAL_PHOTO_ARRAY = "ADDITIONAL_PHOTO_ARRAY";
    public static final String TEMP_IMAGE_MODEL = "TEMP_IMAGE_MODEL";
    public static final String EDIT_DELETE = "EDIT_DELETE";
    public static final String IS_DUPLICATE = "IS_DUPLICATE";
    public static final String DUPLICATE_MODEL = "DUPLICATE_MODEL";
    public static final String DUPLICATE_ADDITIONAL_PHOTO = "DUPLICATE_ADDITIONAL_PHOTO";
    public static final String SELECT_IMAGE = "SELECT_IMAGE";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String PROJECT_NAME = "PROJECT_NAME";
    /**
     * Unlike its neighbours, the value is lower case and differs from the constant's name.
     */
    public static final String FORM_MODEL1 = "form_model1";
    public static final String TEMP_PLUMBING = "TEMP_PLUMBING";

    public static final String TAG_JSON_OBJ = "jobj_req";
    public static final String CODE_REQUIREMENT = "CODE_REQUIREMENT";
    public static final String CHECK_SUBSCRIPTION = "CHECK_SUBSCRIPTION";
    public static final String CURRENT_FRAGMENT = "CURRENT_FRAGMENT";
    /**
     * One FormModel is created when the class loads and is shared process-wide. A change made
     * through any reference is seen by every reader, and reassigning the field replaces it for all
     * of them.
     */
    public static FormModel formModel = new FormModel();
}
