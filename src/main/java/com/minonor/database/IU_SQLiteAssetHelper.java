package com.minonor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens the app database through SQLiteAssetHelper: on first use (or after the file was deleted)
 * the library copies assets/databases/<name> into the app's databases folder. The asset is
 * already at the current schema (user_version 3), so a fresh copy needs no upgrade step.
 */
public class IU_SQLiteAssetHelper extends SQLiteAssetHelper {

    public IU_SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
