/*
 * Persists app state in six private SharedPreferences files: a main file for general strings, ints
 * and booleans, plus temp, code, fragment, duplicate-code and token files, each reached through
 * its own methods. Plain values pass straight through get and put calls, while code requirement
 * models, an image model and additional photo lists are stored as Gson JSON strings under fixed
 * keys. Every write commits synchronously before returning. Each clear method wipes exactly one
 * file, so clearing one group leaves the others intact. A constructor overload can register one
 * change listener on all six files.
 */
package com.minonor.shared_preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.minonor.application_class.AppDelegate;
import com.minonor.models.AdditionalPhotoModel;
import com.minonor.models.CodeRequirementModel;
import com.minonor.models.ImageModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * ceca_SharedPreferences class maintains shared preferences
 */
public class CECA_SharedPreferences {

    private Context mContext;
    /**
     * Opened by the constructors from the matching name fields; mSharedPreferences is the main
     * file behind the plain get, put, contains and clear methods.
     */
    private SharedPreferences mSharedPreferences, mSharedPreferencesTemp;
    private SharedPreferences mSharedPreferencesCode;
    private SharedPreferences mSharedPreferencesFrag;
    private SharedPreferences mSharedPreferencesDuplicateCode,mSharedPreferencesToken;


    /**
     * Reassigned by each plain write and clear method, so it only holds the editor of the last
     * such call; the JSON setters use a local editor instead.
     */
    private SharedPreferences.Editor mEditor;
    private String str_PrefName = "MyApp";
    private String str_PrefNameTemp = "MyAppTemp";
    private String str_prefCode = "MyTempCode";
    private String str_prefFrag = "MyTempFrag";
    private String str_prefFragDuplicate = "MyTempFragDuplicate";
    /**
     * Used both as the file name and as the single key inside that file, so the token sits under
     * key "token" in file "token".
     */
    private final String str_prefToken = "token";


    /**
     * Opens all six files without a null check, so a null context fails with NullPointerException
     * at the first getSharedPreferences call.
     */
    public CECA_SharedPreferences(Context context) {
        mContext = context;

        mSharedPreferences = mContext.getSharedPreferences(
                str_PrefName, Context.MODE_PRIVATE);
        mSharedPreferencesTemp = mContext.getSharedPreferences
                (str_PrefNameTemp, Context.MODE_PRIVATE);
        mSharedPreferencesCode = mContext.getSharedPreferences(
                str_prefCode, Context.MODE_PRIVATE);
        mSharedPreferencesFrag = mContext.getSharedPreferences(
                str_prefFrag, Context.MODE_PRIVATE);
        mSharedPreferencesDuplicateCode = mContext.getSharedPreferences(
                str_prefFragDuplicate, Context.MODE_PRIVATE);

        mSharedPreferencesToken = mContext.getSharedPreferences(
                str_prefToken, Context.MODE_PRIVATE);




    }

    /**
     * Same file setup as the one-argument constructor, plus optional registration of one listener
     * that then hears key changes from all six files.
     */
    public CECA_SharedPreferences(Context context, SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener) {
        mContext = context;
        if (mContext != null) {
            mSharedPreferences = mContext.getSharedPreferences(
                    str_PrefName, Context.MODE_PRIVATE);
            mSharedPreferencesTemp = mContext.getSharedPreferences
                    (str_PrefNameTemp, Context.MODE_PRIVATE);
            mSharedPreferencesCode = mContext.getSharedPreferences(
                    str_prefCode, Context.MODE_PRIVATE);
            mSharedPreferencesFrag = mContext.getSharedPreferences(
                    str_prefFrag, Context.MODE_PRIVATE);
            mSharedPreferencesDuplicateCode = mContext.getSharedPreferences(
                    str_prefFragDuplicate, Context.MODE_PRIVATE);
            mSharedPreferencesToken = mContext.getSharedPreferences(
                    str_prefToken, Context.MODE_PRIVATE);

            // A null listener skips registration, leaving the instance equivalent to one built by
            // the other constructor.
            if (mOnSharedPreferenceChangeListener != null) {
                mSharedPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
                mSharedPreferencesTemp.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
                mSharedPreferencesCode.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
                mSharedPreferencesFrag.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
                mSharedPreferencesDuplicateCode.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
                mSharedPreferencesToken.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);

            }
        } else {
            // Only a log entry here: every preference field stays null, so later get, put and
            // contains calls throw NullPointerException, while the clear methods catch and log it.
            AppDelegate.LogE("mContext is null at CECA_SharedPreferences");
        }
    }

    /**
     * This method is used to store String values in Preferences
     *
     * @param strKeyName  key name
     * @param strKeyValue value to store
     */
    public void putStringValue(String strKeyName, String strKeyValue) {
        // Writes to the main file, the same store putCategoryValue uses; commit finishes the write
        // before returning, so getStringValue sees the value at once.
        mEditor = mSharedPreferences.edit();
        mEditor.putString(strKeyName, strKeyValue);
        mEditor.commit();
    }

    /**
     * This method is used to store the Integer values in Preferences
     */
    public void putIntValue(String strKeyName, int intKeyValue) {
        // Shares key space with putEditDeleteValue; an int stored here and later read with
        // getStringValue under the same key makes Android throw ClassCastException.
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(strKeyName, intKeyValue);
        mEditor.commit();
    }

    /**
     * This method is used to store the boolean values in Preferences
     *
     * @param strKeyName      key name
     * @param booleanKeyValue value to store
     */
    public void putBooleanValue(String strKeyName, boolean booleanKeyValue) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(strKeyName, booleanKeyValue);
        mEditor.commit();
    }


    public void putBooleanValueCode(String strKeyName, boolean booleanKeyValue) {
        // Goes to the code file rather than the main one, so the flag shows up in
        // containKeyTempCode and is erased by clearTempCodeData, not clearSharedPreference.
        mEditor = mSharedPreferencesCode.edit();
        mEditor.putBoolean(strKeyName, booleanKeyValue);
        mEditor.commit();

    }

    public void putBooleanValueTemp(String key, boolean booleanKeyValue) {
        // Goes to the temp file; a true or false stored under "temp_val" makes getContainsValue
        // return true, since that method only checks presence.
        mEditor = mSharedPreferencesTemp.edit();
        mEditor.putBoolean(key, booleanKeyValue);
        mEditor.commit();

    }


    /**
     * This method is used to get the String values from Preferences
     *
     * @param strKeyName    key name
     * @param strDefaultVal to return default value if required
     * @return String value from Shared preference
     */
    public String getStringValue(String strKeyName, String strDefaultVal) {
        // Returns strDefaultVal only when the key is absent from the main file; a key holding a
        // non-string value throws ClassCastException.
        return mSharedPreferences.getString(strKeyName, strDefaultVal);
    }

    /**
     * This method is used to get the Integer values from Preferences
     */
    public int getIntValue(String strKeyName, int intDefaultVal) {
        // Gives the default back for a missing key, e.g. getIntValue("x", -1) on an empty main
        // file returns -1.
        return mSharedPreferences.getInt(strKeyName, intDefaultVal);
    }


    /**
     * This method is used to get the boolean values from Preferences
     */
    public boolean getBooleanValue(String strKeyName, boolean defaultVal) {
        return mSharedPreferences.getBoolean(strKeyName, defaultVal);
    }


    /**
     * Same store and key space as putStringValue, so a value written here reads back through
     * getStringValue under the same key.
     */
    public void putCategoryValue(String strKeyName, String strKeyValue) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(strKeyName, strKeyValue);
        mEditor.commit();
    }


    /**
     * Reads the same main-file int as getIntValue, so both see values written by putIntValue or
     * putEditDeleteValue.
     */
    public int getEditDeleteValue(String strKeyName, int intDefaultVal) {
        return mSharedPreferences.getInt(strKeyName, intDefaultVal);
    }

    public void putEditDeleteValue(String strKeyName, int intKeyValue) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(strKeyName, intKeyValue);
        mEditor.commit();
    }

    public void clearSharedPreference() {
        try {
            // Wipes only the main file; the temp, code, fragment, duplicate and token files keep
            // their data.
            mEditor = mSharedPreferences.edit();
            mEditor.clear(); //clear all stored data
            mEditor.commit();
            AppDelegate.LogP("clearSharedPreference");
        } catch (Exception e) {
            // Any failure, including a NullPointerException on an instance built with a null
            // context, is logged and not rethrown, so the caller cannot tell whether the clear
            // happened.
            AppDelegate.LogE(e);
        }
    }

    public boolean getContainsValue() {
        // Presence only: "temp_val" counts whether it was written as an int via putTempIntValue or
        // as a boolean via putBooleanValueTemp, and any value, even 0 or false, gives true.
        if (mSharedPreferencesTemp.contains("temp_val")) {
            return true;
        } else {
            return false;
        }
    }

    public void clearTempReviewDeta() {
        try {
            // Clears the temp file, which holds the ImageModel JSON and the temp ints and
            // booleans; afterwards getTempImageModel falls back to a new ImageModel and
            // getContainsValue returns false.
            mEditor = mSharedPreferencesTemp.edit();
            mEditor.clear(); //clear all stored data
            mEditor.commit();
            AppDelegate.LogP("clearTempUserDeta");
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }
    }

    public void clearTempCodeData() {
        try {
            // Clears the code file, so CODE_REQUIREMENT, ADDITIONAL_PHOTO and the code flags go;
            // getCodeRequirementModel and getAdditionalImageList then return null, and the
            // duplicate file is untouched.
            mEditor = mSharedPreferencesCode.edit();
            mEditor.clear(); //clear all stored data
            mEditor.commit();
            AppDelegate.LogP("clearTempUserDeta");
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }
    }


    //containKey
    public boolean containKey(String str_key) {
        return mSharedPreferences.contains(str_key);
    }


    public boolean containKeyTempCode(String str_key) {
        return mSharedPreferencesCode.contains(str_key);
    }

    public boolean containKeyTemp(String str_key) {
        return mSharedPreferencesTemp.contains(str_key);
    }


    /**
     * Returns null when no code requirement has been chosen, so the form keeps its saved one.
     */
    public CodeRequirementModel getCodeRequirementModel() {
        Gson gson = new Gson();
        String json = mSharedPreferencesCode.getString("CODE_REQUIREMENT", "");
        // The empty default or any one-character value counts as no model, since the shortest JSON
        // object, {}, has two characters; a stored "null" from setCodeRequirementModel(null)
        // passes this check, and Gson parses it to null anyway.
        if (json == null || json.length() < 2) {
            return null;
        }
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        CodeRequirementModel codeRequirementModel = gson.fromJson(json, CodeRequirementModel.class);
        AppDelegate.LogP("getCodeRequirementModel = " + json);
        return codeRequirementModel;
    }

    public void setCodeRequirementModel(CodeRequirementModel codeRequirementModel) {
        SharedPreferences.Editor editor = mSharedPreferencesCode.edit();
        Gson gson = new Gson();
        // A null model serialises to the text null, which getCodeRequirementModel later turns back
        // into null.
        String json = gson.toJson(codeRequirementModel);
        editor.putString("CODE_REQUIREMENT", json);
        editor.commit();
        AppDelegate.LogP("setCodeRequirementModel = " + json);
    }

    public CodeRequirementModel getDuplicateCodeRequirementModel() {
        Gson gson = new Gson();
        // Same key name as the main code requirement but in the separate duplicate file, so the
        // two copies never overwrite each other; the log text matches the non-duplicate getter.
        String json = mSharedPreferencesDuplicateCode.getString("CODE_REQUIREMENT", "");
        if (json == null || json.length() < 2) {
            return null;
        }
        CodeRequirementModel codeRequirementModel = gson.fromJson(json, CodeRequirementModel.class);
        AppDelegate.LogP("getCodeRequirementModel = " + json);
        return codeRequirementModel;
    }

    public void setDuplicateCodeRequirementModel(CodeRequirementModel codeRequirementModel) {
        SharedPreferences.Editor editor = mSharedPreferencesDuplicateCode.edit();
        Gson gson = new Gson();
        // Stored independently of setCodeRequirementModel; among the methods here, only
        // clearDuplicateTempCodeData removes it.
        String json = gson.toJson(codeRequirementModel);
        editor.putString("CODE_REQUIREMENT", json);
        editor.commit();
        AppDelegate.LogP("setCodeRequirementModel = " + json);
    }

        public void clearDuplicateTempCodeData() {
        try {
            // Clears both the duplicate code requirement and DUPLICATE_ADDITIONAL_PHOTO; the log
            // label repeats the one used by the other clear methods.
            mEditor = mSharedPreferencesDuplicateCode.edit();
            mEditor.clear(); //clear all stored data
            mEditor.commit();
            AppDelegate.LogP("clearTempUserDeta");
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }
    }


    public ImageModel getTempImageModel() {
        Gson gson = new Gson();
        String json = mSharedPreferencesTemp.getString("ImageModel", "");
        // Unlike the code requirement getter, a missing entry does not yield null here: the JSON
        // of a new ImageModel is put in its place and parsed, giving a fresh default model.
        if (json == null || json.length() < 2) {
            json = gson.toJson(new ImageModel());
        }
        ImageModel model = gson.fromJson(json, ImageModel.class);
        AppDelegate.LogP("getTempImageModel() = " + json);
        return model;
    }

    public void setTempImageModel(ImageModel imageModel) {
        SharedPreferences.Editor editor = mSharedPreferencesTemp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(imageModel);
        editor.putString("ImageModel", json);
        editor.commit();
        AppDelegate.LogP("setTempImageModel = " + json);
    }


    public String getTempStringValue(String strKeyName, String strDefaultVal) {
        // These strings live in the fragment file, while getTempIntValue reads the temp file, so
        // clearTempFrag removes temp strings but not temp ints, and clearTempReviewDeta does the
        // reverse.
        return mSharedPreferencesFrag.getString(strKeyName, strDefaultVal);
    }

    public void putTempStringValue(String strKeyName, String strKeyValue) {
        mEditor = mSharedPreferencesFrag.edit();
        mEditor.putString(strKeyName, strKeyValue);
        mEditor.commit();
    }

    public int getTempIntValue(String strKeyName, int intDefaultVal) {
        return mSharedPreferencesTemp.getInt(strKeyName, intDefaultVal);
    }

    public void putTempIntValue(String strKeyName, int intKeyValue) {
        // Temp file, the same one putBooleanValueTemp uses; writing "temp_val" here is what
        // getContainsValue later detects.
        mEditor = mSharedPreferencesTemp.edit();
        mEditor.putInt(strKeyName, intKeyValue);
        mEditor.commit();
    }

    public boolean containKeyFrag(String key) {
        return mSharedPreferencesFrag.contains(key);
    }

    public void clearTempFrag() {
        try {
            // Clears only the fragment file, which holds the temp strings that containKeyFrag
            // checks.
            mEditor = mSharedPreferencesFrag.edit();
            mEditor.clear();
            mEditor.commit();
            AppDelegate.LogP("clearTempFrag");
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }
    }


    public ArrayList<AdditionalPhotoModel> getAdditionalImageList(Context context) {
        ArrayList<AdditionalPhotoModel> additionalPhotoModelArrayList;
        String KEY = "ADDITIONAL_PHOTO";
        Gson gson = new Gson();
        // Null default: when nothing was saved, Gson returns null for null input, so callers get
        // null, not an empty list.
        String json = mSharedPreferencesCode.getString(KEY, null);
        // The anonymous TypeToken subclass keeps the generic element type, letting Gson build
        // AdditionalPhotoModel objects instead of generic maps.
        Type type = new TypeToken<ArrayList<AdditionalPhotoModel>>() {
        }.getType();
        additionalPhotoModelArrayList = gson.fromJson(json, type);
        Log.d("TAG", "getAdditionalImageList = " + json);
        return additionalPhotoModelArrayList;
    }

    public void setAdditionalImageList(Context context, ArrayList<AdditionalPhotoModel> additionalImageList) {
        SharedPreferences.Editor editor = mSharedPreferencesCode.edit();
        Gson gson = new Gson();
        // An empty list stores [] and reads back as an empty list; a null list stores null and
        // reads back as null.
        String json = gson.toJson(additionalImageList);
        String KEY = "ADDITIONAL_PHOTO";
        editor.putString(KEY, json);
        editor.commit();
        Log.d("TAG", "setAdditionalImageList = " + json);
    }

    public ArrayList<AdditionalPhotoModel> getDuplicateAdditionalImageList(Context context) {
        ArrayList<AdditionalPhotoModel> additionalPhotoModelArrayList;
        String KEY = "DUPLICATE_ADDITIONAL_PHOTO";
        Gson gson = new Gson();
        // Separate key and separate file from the non-duplicate list, so saving one list never
        // changes the other.
        String json = mSharedPreferencesDuplicateCode.getString(KEY, null);
        Type type = new TypeToken<ArrayList<AdditionalPhotoModel>>() {
        }.getType();
        additionalPhotoModelArrayList = gson.fromJson(json, type);
        Log.d("TAG", "getDuplicateAdditionalImageList = " + json);
        return additionalPhotoModelArrayList;
    }

    public void setDuplicateAdditionalImageList(Context context, ArrayList<AdditionalPhotoModel> additionalImageList) {
        SharedPreferences.Editor editor = mSharedPreferencesDuplicateCode.edit();
        Gson gson = new Gson();
        String json = gson.toJson(additionalImageList);
        String KEY = "DUPLICATE_ADDITIONAL_PHOTO";
        editor.putString(KEY, json);
        editor.commit();
        Log.d("TAG", "setDuplicateAdditionalImageList = " + json);
    }



    public String getTokenStringValue() {
        // Returns an empty string when no token was ever stored; no clear method in this class
        // touches the token file.
        return mSharedPreferencesToken.getString(str_prefToken, "");
    }

    public void putTokenStringValue(String token) {
        mEditor = mSharedPreferencesToken.edit();
        // Overwrites any earlier token; the value survives clearSharedPreference because it lives
        // in its own file.
        mEditor.putString(str_prefToken, token);
        mEditor.commit();
    }


}
