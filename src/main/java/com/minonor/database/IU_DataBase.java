/*
 * Keeps the app's forms, projects, locations and code requirement lists in one SQLite database
 * reached through IU_SQLiteAssetHelper, and most methods open their own handle with
 * getWritableDatabase or getReadableDatabase. Writes for forms, projects and locations first run a
 * count query on the id or name and then choose between insert and update. Project and location
 * updates also copy the new name into every PressureTable row that carries that project or
 * location id. Reads walk a cursor and copy each column by name into FormModel, ProjectModel,
 * LocationModel or CodeRequirementModel objects. The sort methods differ only in an ORDER BY
 * clause built from fixed column names and a direction that sortDirection reduces to ASC or DESC.
 */
package com.minonor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Environment;
import android.util.Log;

import com.minonor.application_class.AppDelegate;
import com.minonor.models.CodeRequirementModel;
import com.minonor.models.FormModel;
import com.minonor.models.LocationModel;
import com.minonor.models.ProjectModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Database helper for minonor.sqlite. It defines the table and column names and holds every
 * read and write for forms (PressureTable), projects, locations and the four code requirement
 * tables. Tables are linked only through id columns that this class writes, with no foreign keys.
 * Related rows are kept in step only by the update and delete methods below.
 */
public class IU_DataBase extends IU_SQLiteAssetHelper {
    /**
     * LocationTable holds one row per location. Its key locTableID is what PressureTable.loc_id
     * points back to, and loc_project_id ties each location to ProjectTable.project_id.
     */
    private final static String Table_Location = "LocationTable";
    private final static String TAG_LOCTABLEID = "locTableID";
    private final static String TAG_LOC_NAME = "loc_name";
    private final static String TAG_LOC_DATE = "loc_date";
    /**
     * Holds the ProjectTable key of the owning project. FetchAllLocationList filters on it, and
     * UserLocationOperation rewrites it on every update.
     */
    private final static String TAG_LOC_PROJECT_ID = "loc_project_id";
    /**
     * DDL for LocationTable as this class spells it. AUTOINCREMENT keeps SQLite from handing out
     * the id of a deleted row again, yet UserLocationOperation may still insert an explicit
     * locTableID when it restores a location.
     */
    public static final String SQL_CREATE_LOCATION_TABLE = "CREATE TABLE "
            + Table_Location + " ("
            + TAG_LOCTABLEID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, "
            + TAG_LOC_NAME + " TEXT ,"
            + TAG_LOC_DATE + " TEXT , "
            + TAG_LOC_PROJECT_ID + " INTEGER "
            + ")";
    /**
     * The file name handed to the helper and to Context.deleteDatabase in Delete_Database.
     * ExportToSdCard writes the same name out in its own path string, so a rename has to be made
     * in both places.
     */
    private static final String DATABASE_NAME = "minonor.sqlite";
    /**
     * Passed to the helper with the file name. onUpgrade receives the stored and the new number
     * but does not branch on them.
     */
    private static final int DATABASE_VERSION = 3;
    // *********** Table names ********************************
    private final static String Table_Pressure = "PressureTable";
    private final static String Table_Project = "ProjectTable";
    /**
     * The four code requirement tables share one layout of id, system, code, medium, pressure and
     * duration. Each uses its own column prefix: none for CodeTable, imc_ for CodeIMCTable, pr_
     * for CodeProcessTable and c_ for CodePlumbingTable.
     */
    private final static String Table_IMC_plumbing = "CodeIMCTable";
    private final static String Table_Process = "CodeProcessTable";
    private final static String Table_code_plumbing = "CodePlumbingTable";
    private final static String Table_code = "CodeTable";
    /**
     * Declared BLOB in createDtaBase but read back with getString. Sort type 4 orders by the
     * stored value as it is.
     */
    private static final String TAG_P_PASSED_STATUS = "passed_status";
    /**
     * panel_type and repaired_status are added by onUpgrade when absent, and User_Operation writes
     * both on insert and on update.
     */
    private final static String TAG_P_PANEL = "panel_type";
    private final static String TAG_P_REPAIRED = "repaired_status";
    /**
     * Form name column. Sort type 2 orders by LOWER of this value.
     */
    private static final String TAG_P_C_NAME = "c_name";
    private static final String TAG_FORM_PDF_DATE = "pdfDate";
    /**
     * Same text as TAG_LOC_DATE, but it names the copy kept in PressureTable rather than the
     * LocationTable column.
     */
    private static final String TAG_FORM_LOC_DATE = "loc_date";
    private static final String TAG_FORM_PDF_CUSTNAME = "pdfCustName";
    private static final String TAG_FORM_PDF_TYPENAME = "pdfTypeName";
    /**
     * Written as the text of getPdfStatusName() joined with an empty string. The fetch methods
     * read it back with getInt, which leaves SQLite to turn the stored text into a number.
     */
    private static final String TAG_FORM_PDF_CHECKSTATUS = "pdfCheckStatus";
    private static final String TAG_FORM_LOC_ADDRESS = "formLocAddress";
    /**
     * Added by onUpgrade when missing. Delete_Database checks for it through
     * existsColumnAdditionalPhotoInTable.
     */
    private static final String TAG_ADDITIONAL_PHOTO_ARRAY = "additional_photo_array";
    /**
     * PressureTable's link to LocationTable.locTableID. deleteLocation, UserLocationOperation and
     * FetchAllCertificationList all match on it.
     */
    private static final String TAG_LOC_ID = "loc_id";
    /**
     * Holds a copy of the location name rather than a reference. UserLocationOperation rewrites it
     * for every form whose loc_id equals the location's id.
     */
    private static final String TAG_P_LOCATION = "location";
    /**
     * Copy of the project name, rewritten by UserProjectOperation for every form whose p_id equals
     * the project's id.
     */
    private static final String TAG_P_PROJECT = "project";
    private static final String TAG_P_INSTALLER = "installer";
    private static final String TAG_P_SYSTEM_TYPE = "system_type";
    private static final String TAG_P_PLAN = "plan";
    private static final String TAG_P_SPEC = "spec";
    private static final String TAG_P_PLUMBING = "plumbing";
    private static final String TAG_P_CATEGORY_NAME = "category_name";
    private static final String TAG_P_IMAGE_1 = "image_1";
    private static final String TAG_P_IMAGE_2 = "image_2";
    private static final String TAG_P_IMAGE_3 = "image_3";
    private static final String TAG_P_COMMENT = "comment";
    private static final String TAG_P_DATE = "date";
    private static final String TAG_P_DATE1 = "date1";
    private static final String TAG_P_DATE2 = "date2";
    private static final String TAG_P_DATE3 = "date3";
    private static final String TAG_P_TEMP1 = "temp1";
    private static final String TAG_P_TEMP2 = "temp2";
    private static final String TAG_P_TEMP3 = "temp3";
    private static final String TAG_P_NOTES = "notes";
    private static final String TAG_P_NOTES2 = "notes2";
    private static final String TAG_P_NOTES3 = "notes3";
    /**
     * Ordering key for sort type 1 in sortDataCertification and sortDataWithoutHeader, and the
     * second key of sortData type 1.
     */
    private static final String TAG_P_SORT_DATE = "sort_date";
    /**
     * FetchData returns only rows where this equals 1. Every reader copies it with getInt straight
     * into FormModel's public pdf_status field.
     */
    private static final String TAG_P_PDF_STATUS = "pdf_status";
    private static final String TAG_P_PDF_NAME = "pdf_name";
    private static final String TAG_P_CODE_COMMENTS = "code_comments";
    private static final String TAG_P_COLOR_CODE = "color_code";
    /**
     * PressureTable's link to a project. It is named p_id here, while the ProjectTable key it
     * refers to is named project_id, which is TAG_PRO_TABLE_ID below.
     */
    private static final String TAG_PROJECT_ID = "p_id";
    /**
     * Copied into each form row. It is the first ORDER BY key in all four sortData queries.
     */
    private static final String TAG_PROJECT_TABLE_DATE = "pro_date";
    private static final String TAG_PROJECT_NAME = "project_name";
    private static final String TAG_PRO_DATE = "project_date";
    /**
     * Added by onUpgrade when missing. UserProjectOperation writes it on insert and update, and
     * FetchAllProjectList reads it as a string.
     */
    private static final String TAG_PRO_PLAN_GRID_ID = "project_plan_grid_id";
    /**
     * Key of ProjectTable. ProjectIdExistorNot, deleteRow and the update branch of
     * UserProjectOperation match on it.
     */
    private static final String TAG_PRO_TABLE_ID = "project_id";
    /**
     * Key column of CodeTable. The insert methods never write it, so the database assigns it and
     * FetchMechanicalCodeList reads it back into setCode_id.
     */
    private static final String TAG_CODE_ID = "code_id";
    private static final String TAG_SYSTEM = "system";
    private static final String TAG_CODE = "code";
    private static final String TAG_MEDIUM = "medium";
    private static final String TAG_PRESSURE = "pressure";
    private static final String TAG_DURATION = "duration";
    /**
     * Columns of CodeIMCTable. They carry the same five values as CodeTable under the imc_ prefix,
     * with imc_code_id as the key.
     */
    private static final String TAG_IMC_CODE_ID = "imc_code_id";
    private static final String TAG_IMC_SYSTEM = "imc_system";
    private static final String TAG_IMC_CODE = "imc_code";
    private static final String TAG_IMC_MEDIUM = "imc_medium";
    private static final String TAG_IMC_PRESSURE = "imc_pressure";
    private static final String TAG_IMC_DURATION = "imc_duration";
    /**
     * Columns of CodeProcessTable under the pr_ prefix. The key column is pr_id rather than
     * pr_code_id.
     */
    private static final String TAG_PR_CODE_ID = "pr_id";
    private static final String TAG_PR_SYSTEM = "pr_system";
    private static final String TAG_PR_CODE = "pr_code";
    private static final String TAG_PR_MEDIUM = "pr_medium";
    private static final String TAG_PR_PRESSURE = "pr_pressure";
    private static final String TAG_PR_DURATION = "pr_duration";
    /**
     * Columns of CodePlumbingTable under the c_ prefix. The key column is c_plum_id.
     */
    private static final String TAG_C_PLUM_ID = "c_plum_id";
    private static final String TAG_C_SYSTEM = "c_system";
    private static final String TAG_C_CODE = "c_code";
    private static final String TAG_C_MEDIUM = "c_medium";
    private static final String TAG_C_PRESSURE = "c_pressure";
    private static final String TAG_C_DURATION = "c_duration";
    private static String TAG = IU_DataBase.class.getSimpleName();
    /**
     * Kept only so Delete_Database can call deleteDatabase on the file after clearing its tables.
     */
    private Context mContext;

    /**
     * Primary key column of PressureTable. Unlike the other column names it is an instance field,
     * but nothing here assigns it after construction.
     */
    private String TAG_P_Id = "id";

    /**
     * Hands the file name, a null third argument and version 3 to the asset helper, and keeps the
     * context for Delete_Database.
     */
    public IU_DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }


    /**
     * Adds the four columns that later code reads and writes, each only if a probe on the given
     * handle shows it missing. The checks ignore oldVersion and newVersion, so any upgrade ends
     * with the same columns, and running it again on a database that already has them adds
     * nothing. If the probe itself fails it reports false; the ALTER then runs, and any error it
     * raises leaves this method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "Updating table from " + oldVersion + " to " + newVersion);
        // additional_photo_array goes into PressureTable. Without it, the fetch methods'
        // getColumnIndex lookup for this column returns -1.
        if (!existsColumnAdditional(Table_Pressure, TAG_ADDITIONAL_PHOTO_ARRAY, db))
            db.execSQL("ALTER TABLE " + Table_Pressure + " ADD COLUMN " + TAG_ADDITIONAL_PHOTO_ARRAY + " TEXT;");

        // project_plan_grid_id is not part of the ProjectTable that createDtaBase builds, so
        // databases made that way gain it only here.
        if (!existsColumnAdditional(Table_Project, TAG_PRO_PLAN_GRID_ID, db))
            db.execSQL("ALTER TABLE " + Table_Project + " ADD COLUMN " + TAG_PRO_PLAN_GRID_ID + " TEXT;");

        if (!existsColumnAdditional(Table_Pressure, TAG_P_PANEL, db))
            db.execSQL("ALTER TABLE " + Table_Pressure + " ADD COLUMN " + TAG_P_PANEL + " TEXT;");

        if (!existsColumnAdditional(Table_Pressure, TAG_P_REPAIRED, db))
            db.execSQL("ALTER TABLE " + Table_Pressure + " ADD COLUMN " + TAG_P_REPAIRED + " TEXT;");
    }

    /**
     * Checks a column on the handle it is given instead of opening one through the helper. This
     * lets onUpgrade probe the database it is in the middle of upgrading. Returns true only when
     * the column is found, and false when it is absent or when the query throws, for example
     * because the table does not exist.
     */
    public boolean existsColumnAdditional(String TableName, String columnName, SQLiteDatabase database) {
        boolean isExists = false;

        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names.
            // getColumnIndex gives the column's position, or -1 when the name is absent: for a
            // PressureTable without panel_type the result is -1, so isExists is false.
            Cursor mCursor = database.rawQuery("SELECT * FROM " + TableName + " LIMIT 0", null);
            isExists = mCursor.getColumnIndex(columnName) != -1;
            mCursor.close();

        } catch (Exception selectException) {
            // Any failure is logged and leaves isExists at false, so callers cannot tell a missing
            // table from a missing column.
            selectException.printStackTrace();
            Log.e("TAG", "... - existsColumnAdditionalPhotoInTable, when checking whether a column exists in the table, an error occurred: "
                    + selectException.getMessage());
        }
        return isExists;
    }

    /**
     * Neither parameter is read. The method always probes PressureTable for the loc_id column and
     * returns false on any error. Delete_Database uses the answer to decide whether LocationTable
     * is cleared.
     */
    public boolean existsColumnInTable(String inTable, String columnToCheck) {
        // Query no rows, only the column layout
        try {
            SQLiteDatabase mDatabase = this.getWritableDatabase();

            // The table is fixed to PressureTable whatever inTable holds.
            String selectQuery = "SELECT * FROM " + Table_Pressure + " LIMIT 0";
            Cursor mCursor = mDatabase.rawQuery(selectQuery, null);

            // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
            int index = mCursor.getColumnIndex(TAG_LOC_ID);
            mCursor.close();
            if (index != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception Exp) {
            // Something went wrong. Missing the database? The table?
            Exp.printStackTrace();
            Log.e(TAG, "... - existsColumnInTable, when checking whether a column exists in the table, an error occurred: "
                    + Exp.getMessage());
            return false;
        }
    }

    /**
     * Reports whether PressureTable has the additional_photo_array column; the two parameters are
     * not read. Returns false on any error. Delete_Database acts on that answer.
     */
    public boolean existsColumnAdditionalPhotoInTable(String inTable, String columnToCheck) {
        // Query no rows, only the column layout
        try {
            SQLiteDatabase mDatabase = this.getWritableDatabase();

            String selectQuery = "SELECT * FROM " + Table_Pressure + " LIMIT 0";
            Cursor mCursor = mDatabase.rawQuery(selectQuery, null);

            // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
            int index = mCursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY);
            mCursor.close();
            if (index != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception Exp) {
            // Something went wrong. Missing the database? The table?
            Exp.printStackTrace();
            Log.e(TAG, "... - existsColumnInTable, when checking whether a column exists in the table, an error occurred: "
                    + Exp.getMessage());
            return false;
        }
    }

    /**
     * Returns the highest value of the version column in a table named upgrades, which none of the
     * other methods here create or write. MAX without GROUP BY always yields exactly one row,
     * which is NULL when the table is empty. If the table does not exist, the query throws out of
     * this method.
     */
    public int getUpgradeVersion() {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The aggregate is passed as the projection, so the builder produces SELECT MAX (version)
        // FROM upgrades.
        String[] sqlSelect = {"MAX (version)"};
        String sqlTable = "upgrades";

        queryBuilder.setTables(sqlTable);

        Cursor cursor = queryBuilder.query(db, sqlSelect, null, null, null, null, null);
        cursor.moveToFirst();
        int version = 0;
        // The version stays 0 only when the cursor has no row at all.
        if (!cursor.isAfterLast()) {
            version = cursor.getInt(0);
        }
        cursor.close();

        return version;
    }

    /**
     * Builds PressureTable and ProjectTable with plain CREATE TABLE statements that have no IF NOT
     * EXISTS clause. execSQL therefore throws if either table already exists, so this must run
     * only on a database without them. If the first statement throws, ProjectTable is not created.
     * The columns for panel, repair state, photo array and plan grid id come from onUpgrade, not
     * from here.
     */
    public void createDtaBase() {
        final String SQL_CREATE_PRESSURE_TABLE = "CREATE TABLE " + Table_Pressure
                + " ("
                + TAG_P_Id + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , "
                + TAG_P_C_NAME + " TEXT, "
                + TAG_P_LOCATION + " TEXT, "
                + TAG_P_PROJECT + " TEXT, "
                + TAG_P_INSTALLER + " TEXT, "
                + TAG_P_SYSTEM_TYPE + " TEXT, "
                + TAG_P_PLAN + " TEXT, "
                + TAG_P_SPEC + " TEXT, "
                + TAG_P_PLUMBING + " TEXT, "
                + TAG_P_CATEGORY_NAME + " TEXT, "
                + TAG_P_IMAGE_1 + " TEXT, "
                + TAG_P_IMAGE_2 + " TEXT, "
                + TAG_P_IMAGE_3 + " TEXT, "
                + TAG_P_PASSED_STATUS + " BLOB, "
                + TAG_P_COMMENT + " VARCHAR, "
                + TAG_P_DATE + " TEXT, "
                + TAG_PROJECT_ID + " INTEGER, "
                + TAG_P_DATE1 + " TEXT, "
                + TAG_P_DATE2 + " TEXT, "
                + TAG_P_DATE3 + " TEXT, "
                + TAG_P_TEMP1 + " TEXT, "
                + TAG_P_TEMP2 + " TEXT, "
                + TAG_P_TEMP3 + " TEXT, "
                + TAG_PROJECT_TABLE_DATE + " TEXT, "
                + TAG_P_NOTES + " TEXT, "
                + TAG_P_NOTES2 + " TEXT, "
                + TAG_P_NOTES3 + " TEXT"
                + ")";
        // One writable handle serves both CREATE statements in order.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(SQL_CREATE_PRESSURE_TABLE);

        // ProjectTable as built here has only id, name and date. UserProjectOperation also writes
        // project_plan_grid_id, which onUpgrade adds.
        final String SQL_CREATE_PROJECT_TABLE = "CREATE TABLE " + Table_Project + "("
                + TAG_PRO_TABLE_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , "
                + TAG_PROJECT_NAME + " TEXT, "
                + TAG_PRO_DATE + " TEXT"
                + ")";
        db.execSQL(SQL_CREATE_PROJECT_TABLE);
    }

    //******************** For insert and update DB *********************************

    public long User_Operation(FormModel formModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long type = -2;
        try {
            // ExistorNot counts rows with this id. Because id is the primary key the count is 0 or
            // 1, and 0 leads to an insert that leaves id out so the table assigns it.
            if (ExistorNot(formModel.getId()) == 0) {
                values.put(TAG_P_C_NAME, formModel.getC_name());
                values.put(TAG_P_LOCATION, formModel.getLocation());
                values.put(TAG_P_PROJECT, formModel.getProject());
                values.put(TAG_P_INSTALLER, formModel.getInstaller());
                values.put(TAG_P_SYSTEM_TYPE, formModel.getSystem_type());
                values.put(TAG_P_PLAN, formModel.getPlan());
                values.put(TAG_P_SPEC, formModel.getSpec());
                values.put(TAG_P_PLUMBING, formModel.getPlumbing());
                values.put(TAG_P_CATEGORY_NAME, formModel.getCategory_name());
                values.put(TAG_P_IMAGE_1, formModel.getImage1());
                values.put(TAG_P_IMAGE_2, formModel.getImage2());
                values.put(TAG_P_IMAGE_3, formModel.getImage3());
                values.put(TAG_P_PASSED_STATUS, formModel.getPassed_status());
                values.put(TAG_P_COMMENT, formModel.getComment());
                values.put(TAG_P_DATE, formModel.getDate());
                values.put(TAG_PROJECT_ID, formModel.getP_id());
                values.put(TAG_PROJECT_TABLE_DATE, formModel.getPro_table_date());
                values.put(TAG_P_DATE1, formModel.getI_date1());
                values.put(TAG_P_DATE2, formModel.getI_date2());
                values.put(TAG_P_DATE3, formModel.getI_date3());
                values.put(TAG_P_TEMP1, formModel.getI_temp1());
                values.put(TAG_P_TEMP2, formModel.getI_temp2());
                values.put(TAG_P_TEMP3, formModel.getI_temp3());
                values.put(TAG_P_NOTES, formModel.getNotes());
                values.put(TAG_P_NOTES2, formModel.getNotes2());
                values.put(TAG_P_NOTES3, formModel.getNotes3());
                values.put(TAG_P_SORT_DATE, formModel.getCertficateSortDate());
                values.put(TAG_P_PDF_STATUS, formModel.pdf_status);
                values.put(TAG_P_PDF_NAME, formModel.getPdfname());
                values.put(TAG_P_CODE_COMMENTS, formModel.getCode_comments());
                values.put(TAG_P_COLOR_CODE, formModel.getColor_code());
                values.put(TAG_FORM_PDF_DATE, formModel.getPdfDate());
                values.put(TAG_FORM_PDF_CUSTNAME, formModel.getPdfCustName());
                values.put(TAG_FORM_PDF_TYPENAME, formModel.getPdfTypeName());
                // Joining with an empty string stores the status as text. Every reader in this
                // class reads it back with getInt.
                values.put(TAG_FORM_PDF_CHECKSTATUS, formModel.getPdfStatusName() + "");
                values.put(TAG_P_PANEL, formModel.getPanel_type());
                values.put(TAG_P_REPAIRED, formModel.getRepaired());
                values.put(TAG_FORM_LOC_DATE, formModel.getLocDate());
                // loc_id and p_id are what tie the form to its location and project.
                // FetchAllCertificationList and the deletes find the form only through these two
                // values.
                values.put(TAG_LOC_ID, formModel.getLocId());
                values.put(TAG_FORM_LOC_ADDRESS, formModel.getFormLocAddr());
                values.put(TAG_ADDITIONAL_PHOTO_ARRAY, formModel.getAdditionalPhotoArray());

                // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be
                // written, so -1 and -2 mean different failures to the caller.
                type = db.insert(Table_Pressure, null, values);
                AppDelegate.LogT("Result of User Insert " + type + " , p id " + formModel.getP_id() + " id " + formModel.getId() + " copied database " + db.getPath());
            } else if (ExistorNot(formModel.getId()) > 0) {
                // The id put into the values equals the WHERE match, so the row keeps its key.
                values.put(TAG_P_Id, formModel.getId());

                values.put(TAG_P_C_NAME, formModel.getC_name());
                values.put(TAG_P_LOCATION, formModel.getLocation());
                values.put(TAG_P_PROJECT, formModel.getProject());
                values.put(TAG_P_INSTALLER, formModel.getInstaller());
                values.put(TAG_P_SYSTEM_TYPE, formModel.getSystem_type());
                values.put(TAG_P_PLAN, formModel.getPlan());
                values.put(TAG_P_SPEC, formModel.getSpec());
                values.put(TAG_P_PLUMBING, formModel.getPlumbing());
                values.put(TAG_P_CATEGORY_NAME, formModel.getCategory_name());
                values.put(TAG_P_IMAGE_1, formModel.getImage1());
                values.put(TAG_P_IMAGE_2, formModel.getImage2());
                values.put(TAG_P_IMAGE_3, formModel.getImage3());
                values.put(TAG_P_PASSED_STATUS, formModel.getPassed_status());
                values.put(TAG_P_COMMENT, formModel.getComment());
                values.put(TAG_P_DATE, formModel.getDate());
                values.put(TAG_PROJECT_ID, formModel.getP_id());
                values.put(TAG_PROJECT_TABLE_DATE, formModel.getPro_table_date());
                values.put(TAG_P_DATE1, formModel.getI_date1());
                values.put(TAG_P_DATE2, formModel.getI_date2());
                values.put(TAG_P_DATE3, formModel.getI_date3());
                values.put(TAG_P_TEMP1, formModel.getI_temp1());
                values.put(TAG_P_TEMP2, formModel.getI_temp2());
                values.put(TAG_P_TEMP3, formModel.getI_temp3());
                values.put(TAG_P_NOTES, formModel.getNotes());
                values.put(TAG_P_NOTES2, formModel.getNotes2());
                values.put(TAG_P_NOTES3, formModel.getNotes3());
                values.put(TAG_P_SORT_DATE, formModel.getCertficateSortDate());
                values.put(TAG_P_PDF_STATUS, formModel.pdf_status);
                values.put(TAG_P_PDF_NAME, formModel.getPdfname());
                values.put(TAG_P_CODE_COMMENTS, formModel.getCode_comments());
                values.put(TAG_P_COLOR_CODE, formModel.getColor_code());
                values.put(TAG_FORM_PDF_DATE, formModel.getPdfDate());
                values.put(TAG_FORM_PDF_CUSTNAME, formModel.getPdfCustName());
                values.put(TAG_FORM_PDF_TYPENAME, formModel.getPdfTypeName());
                values.put(TAG_FORM_PDF_CHECKSTATUS, formModel.getPdfStatusName() + "");
                values.put(TAG_P_PANEL, formModel.getPanel_type());
                values.put(TAG_P_REPAIRED, formModel.getRepaired());
                values.put(TAG_FORM_LOC_DATE, formModel.getLocDate());
                values.put(TAG_LOC_ID, formModel.getLocId());
                values.put(TAG_FORM_LOC_ADDRESS, formModel.getFormLocAddr());
                values.put(TAG_ADDITIONAL_PHOTO_ARRAY, formModel.getAdditionalPhotoArray());

                // The WHERE clause is built from the integer id. The return value is the number of
                // rows changed, which is 1 for an existing form.
                type = db.update(Table_Pressure, values, TAG_P_Id + "=" + formModel.getId(), null);
                AppDelegate.LogT("Result of User Update " + type);
                // The update path closes the handle before returning; the insert path leaves it
                // open.
                db.close();
            }

        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }
        return type;
    }

    //create project and update project

    public long UserProjectOperation(final ProjectModel projectModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        ContentValues updatePressureTable = new ContentValues();
        long type = -2;
        try {
            // Exact name match through projectExistorNot, across all projects including the one
            // being edited.
            if (projectExistorNot(projectModel.getPro_name()) == 0) {
                // With an unknown pro_id a new row is inserted. A new project (pro_id 0) gets the
                // key ProjectTable picks; a restored one keeps its key, which its locations and
                // forms carry.
                if (ProjectIdExistorNot(projectModel.getPro_id()) == 0) {
                    if (projectModel.getPro_id() > 0)
                        values.put(TAG_PRO_TABLE_ID, projectModel.getPro_id());
                    values.put(TAG_PROJECT_NAME, projectModel.getPro_name());
                    values.put(TAG_PRO_DATE, projectModel.getProject_date());
                    values.put(TAG_PRO_PLAN_GRID_ID, projectModel.getPlanGridProID());

                    type = db.insert(Table_Project, null, values);
                    AppDelegate.LogT("Pro id in insert  " + projectModel.getPlanGridProID());
                    AppDelegate.LogT("Result of Project Insert " + type + " , " + projectModel.getPro_id());
                } else if (ProjectIdExistorNot(projectModel.getPro_id()) > 0) {
                    values.put(TAG_PROJECT_NAME, projectModel.getPro_name());
                    values.put(TAG_PRO_DATE, projectModel.getProject_date());
                    values.put(TAG_PRO_PLAN_GRID_ID, projectModel.getPlanGridProID());
                    // Only the name goes to the forms. The project date and plan grid id stay in
                    // ProjectTable.
                    updatePressureTable.put(TAG_P_PROJECT, projectModel.getPro_name());
                    AppDelegate.LogT("Pro id in update   " + projectModel.getPlanGridProID());
                    // type holds the ProjectTable row count only. The following PressureTable
                    // update's count is discarded.
                    type = db.update(Table_Project, values, TAG_PRO_TABLE_ID + "=" + projectModel.getPro_id(), null);
                    // for updating project name from project to certification
                    db.update(Table_Pressure, updatePressureTable, TAG_PROJECT_ID + "=" + projectModel.getPro_id(), null);
                    AppDelegate.LogT("Result of Project Update " + type + " , " + projectModel.getPro_id());
                    db.close();
                }
            }
        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }
        return type;
    }

    //for inserting code requirements

    public long insertMechanicalCodeRequirements(final CodeRequirementModel codeRequirementModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long type = -2;
        try {
            values.put(TAG_SYSTEM, codeRequirementModel.getSystem());
            values.put(TAG_CODE, codeRequirementModel.getCode());
            values.put(TAG_MEDIUM, codeRequirementModel.getMedium());
            values.put(TAG_PRESSURE, codeRequirementModel.getPressure());
            values.put(TAG_DURATION, codeRequirementModel.getDuration());

            type = db.insert(Table_code, null, values);
            AppDelegate.LogT("Result of code Insert " + type + " , " + codeRequirementModel.getCode_id());

        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }
        return type;
    }

    /**
     * Same as the CodeTable insert but writes CodeIMCTable through the imc_ columns, taking the
     * same five getters from the model.
     */
    public long insertIMCCodeRequirements(final CodeRequirementModel codeRequirementModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long type = -2;
        try {
            values.put(TAG_IMC_SYSTEM, codeRequirementModel.getSystem());
            values.put(TAG_IMC_CODE, codeRequirementModel.getCode());
            values.put(TAG_IMC_MEDIUM, codeRequirementModel.getMedium());
            values.put(TAG_IMC_PRESSURE, codeRequirementModel.getPressure());
            values.put(TAG_IMC_DURATION, codeRequirementModel.getDuration());

            type = db.insert(Table_IMC_plumbing, null, values);
            AppDelegate.LogT("Result of code Insert " + type + " , " + codeRequirementModel.getCode_id());

        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }
        return type;
    }

    /**
     * Writes CodeProcessTable through the pr_ columns. The key pr_id is left for the table to
     * assign.
     */
    public long insertProcessCodeRequirements(final CodeRequirementModel codeRequirementModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long type = -2;
        try {
            values.put(TAG_PR_SYSTEM, codeRequirementModel.getSystem());
            values.put(TAG_PR_CODE, codeRequirementModel.getCode());
            values.put(TAG_PR_MEDIUM, codeRequirementModel.getMedium());
            values.put(TAG_PR_PRESSURE, codeRequirementModel.getPressure());
            values.put(TAG_PR_DURATION, codeRequirementModel.getDuration());

            type = db.insert(Table_Process, null, values);
            AppDelegate.LogT("Result of Table_Process Insert " + type + " , " + codeRequirementModel.getCode_id());

        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }
        return type;
    }

    /**
     * Writes CodePlumbingTable through the c_ columns. The key c_plum_id is left for the table to
     * assign.
     */
    public long insertPlumbingCodeRequirements(final CodeRequirementModel codeRequirementModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long type = -2;
        try {
            values.put(TAG_C_SYSTEM, codeRequirementModel.getSystem());
            values.put(TAG_C_CODE, codeRequirementModel.getCode());
            values.put(TAG_C_MEDIUM, codeRequirementModel.getMedium());
            values.put(TAG_C_PRESSURE, codeRequirementModel.getPressure());
            values.put(TAG_C_DURATION, codeRequirementModel.getDuration());

            type = db.insert(Table_code_plumbing, null, values);
            AppDelegate.LogT("Result of code Insert " + type + " , " + codeRequirementModel.getCode_id());

        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }
        return type;
    }

    /**
     * Returns every CodeTable row as a CodeRequirementModel, in the order SQLite returns them,
     * since the query has no ORDER BY. An empty table gives an empty list, never null.
     */
    public ArrayList<CodeRequirementModel> FetchMechanicalCodeList() {
        final String GET_USER_DETAILS = "SELECT  * FROM CodeTable";
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        ArrayList<CodeRequirementModel> arraylist = new ArrayList<CodeRequirementModel>();
        // The count check and moveToFirst both have to pass before the do-while reads the first
        // row. Without them, an empty cursor would be read at an invalid position.
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                CodeRequirementModel user_model = new CodeRequirementModel();
                // Columns are looked up by name on each row, so the table's column order does not
                // matter, only the names.
                user_model.setCode_id(cursor.getInt(cursor.getColumnIndex(TAG_CODE_ID)));
                AppDelegate.LogT("current CODE id is " + cursor.getInt(cursor.getColumnIndex(TAG_CODE_ID)));
                user_model.setSystem(cursor.getString(cursor.getColumnIndex(TAG_SYSTEM)));
                user_model.setCode(cursor.getString(cursor.getColumnIndex(TAG_CODE)));
                user_model.setMedium(cursor.getString(cursor.getColumnIndex(TAG_MEDIUM)));
                user_model.setPressure(cursor.getString(cursor.getColumnIndex(TAG_PRESSURE)));
                user_model.setDuration(cursor.getString(cursor.getColumnIndex(TAG_DURATION)));
                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("Fetch all mechanical code list " + GET_USER_DETAILS + " , " + cnt);
        return arraylist;
    }


    /**
     * Reads CodePlumbingTable, mapping the c_ columns onto the same model fields the mechanical
     * list uses. c_plum_id becomes the model's code id.
     */
    public ArrayList<CodeRequirementModel> FetchPlumbingCodeList() {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_code_plumbing;
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        ArrayList<CodeRequirementModel> arraylist = new ArrayList<CodeRequirementModel>();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                CodeRequirementModel user_model = new CodeRequirementModel();
                user_model.setCode_id(cursor.getInt(cursor.getColumnIndex(TAG_C_PLUM_ID)));
                user_model.setSystem(cursor.getString(cursor.getColumnIndex(TAG_C_SYSTEM)));
                user_model.setCode(cursor.getString(cursor.getColumnIndex(TAG_C_CODE)));
                user_model.setMedium(cursor.getString(cursor.getColumnIndex(TAG_C_MEDIUM)));
                user_model.setPressure(cursor.getString(cursor.getColumnIndex(TAG_C_PRESSURE)));
                user_model.setDuration(cursor.getString(cursor.getColumnIndex(TAG_C_DURATION)));
                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("Fetch all plumbing code list " + GET_USER_DETAILS + " , " + cnt);
        return arraylist;
    }

    /**
     * Reads CodeProcessTable. pr_id is copied into setCode_id, so ids from different code tables
     * share one field and can overlap.
     */
    public ArrayList<CodeRequirementModel> FetchProcessCodeList() {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_Process;
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        ArrayList<CodeRequirementModel> arraylist = new ArrayList<CodeRequirementModel>();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                CodeRequirementModel user_model = new CodeRequirementModel();
                user_model.setCode_id(cursor.getInt(cursor.getColumnIndex(TAG_PR_CODE_ID)));
                user_model.setSystem(cursor.getString(cursor.getColumnIndex(TAG_PR_SYSTEM)));
                user_model.setCode(cursor.getString(cursor.getColumnIndex(TAG_PR_CODE)));
                user_model.setMedium(cursor.getString(cursor.getColumnIndex(TAG_PR_MEDIUM)));
                user_model.setPressure(cursor.getString(cursor.getColumnIndex(TAG_PR_PRESSURE)));
                user_model.setDuration(cursor.getString(cursor.getColumnIndex(TAG_PR_DURATION)));
                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("Fetch all PROCESS code list " + GET_USER_DETAILS + " , " + cnt);
        return arraylist;
    }

    /**
     * Reads CodeIMCTable with the imc_ columns, returning an empty list when the table has no
     * rows.
     */
    public ArrayList<CodeRequirementModel> FetchIMCCodeList() {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_IMC_plumbing;
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        ArrayList<CodeRequirementModel> arraylist = new ArrayList<CodeRequirementModel>();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                CodeRequirementModel user_model = new CodeRequirementModel();
                user_model.setCode_id(cursor.getInt(cursor.getColumnIndex(TAG_IMC_CODE_ID)));
                user_model.setSystem(cursor.getString(cursor.getColumnIndex(TAG_IMC_SYSTEM)));
                user_model.setCode(cursor.getString(cursor.getColumnIndex(TAG_IMC_CODE)));
                user_model.setMedium(cursor.getString(cursor.getColumnIndex(TAG_IMC_MEDIUM)));
                user_model.setPressure(cursor.getString(cursor.getColumnIndex(TAG_IMC_PRESSURE)));
                user_model.setDuration(cursor.getString(cursor.getColumnIndex(TAG_IMC_DURATION)));
                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("Fetch all IMC code list " + GET_USER_DETAILS + " , " + cnt);
        return arraylist;
    }

    /**
     * Returns the locations whose loc_project_id equals proID. LocationTable stores no project
     * name, so proName is copied onto every model as given. A caller passing a name that does not
     * belong to proID gets locations labelled with that name.
     */
    public ArrayList<LocationModel> FetchAllLocationList(final int proID, final String proName) {

        // proID is an int, so concatenating it cannot break the SQL text. A project with no
        // locations gives an empty list.
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_Location + " WHERE " + TAG_LOC_PROJECT_ID + " = " + proID;
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        ArrayList<LocationModel> arraylist = new ArrayList<LocationModel>();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                LocationModel user_model = new LocationModel();
                user_model.setLocTableID(cursor.getInt(cursor.getColumnIndex(TAG_LOCTABLEID)));
                AppDelegate.LogT("current id is " + cursor.getInt(cursor.getColumnIndex(TAG_LOCTABLEID)));
                user_model.setLoc_name(cursor.getString(cursor.getColumnIndex(TAG_LOC_NAME)));
                user_model.setLoc_date(cursor.getString(cursor.getColumnIndex(TAG_LOC_DATE)));
                user_model.setLoc_project_id(cursor.getInt(cursor.getColumnIndex(TAG_LOC_PROJECT_ID)));
                user_model.setLoc_project_name(proName);


                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("Fetch all project list Query " + GET_USER_DETAILS + " , " + cnt);
        return arraylist;
    }

    // create or update location
    public long UserLocationOperation(LocationModel locationModel) {
        // Creates or updates a location keyed by locTableID. Unlike projects, names are not
        // checked for duplicates here; locExistorNot is the separate check for that. An unknown id
        // inserts a new row: a new location (id 0) gets the key the table chooses, a restored one
        // keeps its key, which its forms carry. A known id updates that row. Returns the new row
        // id, the number of LocationTable rows changed, or -2 after a caught exception.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        ContentValues updateCertificationsTable = new ContentValues();
        long type = -2;
        try {
            // locationIdExistOrNot counts rows with this key, so the result is 0 or 1.
            if (locationIdExistOrNot(locationModel.getLocTableID()) == 0) {
                if (locationModel.getLocTableID() > 0)
                    values.put(TAG_LOCTABLEID, locationModel.getLocTableID());
                values.put(TAG_LOC_NAME, locationModel.getLoc_name());
                values.put(TAG_LOC_DATE, locationModel.getLoc_date());
                values.put(TAG_LOC_PROJECT_ID, locationModel.getLoc_project_id());

                type = db.insert(Table_Location, null, values);
                AppDelegate.LogT("Result of Project Insert " + type + " , " + locationModel.getLocTableID());
            } else if (locationIdExistOrNot(locationModel.getLocTableID()) > 0) {
                values.put(TAG_LOC_NAME, locationModel.getLoc_name());
                values.put(TAG_LOC_DATE, locationModel.getLoc_date());
                values.put(TAG_LOC_PROJECT_ID, locationModel.getLoc_project_id());
                // Only the name goes to the forms. The location date and project id stay in
                // LocationTable.
                updateCertificationsTable.put(TAG_P_LOCATION, locationModel.getLoc_name());
                // type holds only the LocationTable row count. The forms update that follows may
                // change any number of rows.
                type = db.update(Table_Location, values, TAG_LOCTABLEID + "=" + locationModel.getLocTableID(), null);
                // for updating location name from location to certification
                db.update(Table_Pressure, updateCertificationsTable, TAG_LOC_ID + "=" + locationModel.getLocTableID(), null);
                AppDelegate.LogT("Result of Project Update " + type + " , " + locationModel.getLocTableID());
                db.close();
            }
        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }
        return type;
    }

    //for deleting location
    public void deleteLocation(final int locationID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is quoted as text. SQLite converts the text to a number when the column has
        // INTEGER affinity.
        final String pressDel = "DELETE FROM " + Table_Pressure + " WHERE " + TAG_LOC_ID + " = '" + locationID + "'";
        AppDelegate.LogT("id in delete db is " + locationID);
        db.execSQL(pressDel);

        // locTableID is INTEGER, so '5' compares equal to the stored 5 after SQLite's affinity
        // conversion.
        final String locationDel = "DELETE FROM " + Table_Location + " WHERE " + TAG_LOCTABLEID + " = '" + locationID + "'";
        db.execSQL(locationDel);
        db.close();
    }

    /**
     * Returns how many LocationTable rows have this key, which is 0 or 1 because the key is
     * unique. UserLocationOperation treats 0 as insert and above 0 as update.
     */
    public int locationIdExistOrNot(final int loc_id) {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_Location + " where " + TAG_LOCTABLEID + " = '" + loc_id + "'";
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        AppDelegate.LogT("project id Exist or not Query cnt " + cnt + " id " + loc_id + " query " + GET_USER_DETAILS);
        cursor.close();
        return cnt;
    }

    /**
     * Counts projects with exactly this name. Binding it as a parameter keeps quotes in names from
     * breaking the SQL. The default comparison is case-sensitive, so "site a" and "Site A" count
     * as different names. A null name is turned into the text "null" by String.valueOf, so it
     * matches only a project literally named that.
     */
    public int projectExistorNot(String name) {
        final String GET_USER_DETAILS = "SELECT  * FROM ProjectTable where " + TAG_PROJECT_NAME + " = ?";
        AppDelegate.LogT("Exist PROJECT Query " + GET_USER_DETAILS);
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, new String[]{String.valueOf(name)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Counts locations with exactly this name across all projects, not only within one project,
     * binding the name as a parameter like projectExistorNot.
     */
    public int locExistorNot(String name) {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_Location + " where " + TAG_LOC_NAME + " = ?";
        AppDelegate.LogT("Exist PROJECT Query " + GET_USER_DETAILS);
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, new String[]{String.valueOf(name)});
        int cnt = cursor.getCount();
        return cnt;
    }

    /**
     * Returns the number of forms with this id, 0 or 1 since id is the primary key. User_Operation
     * uses it to choose between insert and update.
     */
    public int ExistorNot(int certificateID) {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " where " + TAG_P_Id + " = '" + certificateID + "'";
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        Log.d("TimeTracks", "count of form Exist Query cnt " + cnt + " , " + GET_USER_DETAILS);
        cursor.close();
        return cnt;
    }

    /**
     * Counts ProjectTable rows with this key. With pro_ID 0 it finds a row only if one was stored
     * with key 0.
     */
    public int ProjectIdExistorNot(final int pro_ID) {
        final String GET_USER_DETAILS = "SELECT  * FROM ProjectTable where " + TAG_PRO_TABLE_ID + " = '" + pro_ID + "'";
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        AppDelegate.LogT("project id Exist or not Query cnt " + cnt + " id " + pro_ID + " query " + GET_USER_DETAILS);
        cursor.close();
        return cnt;
    }

    /**
     * Returns all projects in the order SQLite returns them, since the query has no ORDER BY.
     * project_plan_grid_id is read as a string and can be null.
     */
    public ArrayList<ProjectModel> FetchAllProjectList() {

        final String GET_USER_DETAILS = "SELECT  * FROM ProjectTable";
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        ArrayList<ProjectModel> arraylist = new ArrayList<ProjectModel>();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                ProjectModel user_model = new ProjectModel();
                user_model.setPro_id(cursor.getInt(cursor.getColumnIndex(TAG_PRO_TABLE_ID)));
                AppDelegate.LogT("current id is " + cursor.getInt(cursor.getColumnIndex(TAG_PRO_TABLE_ID)));
                user_model.setPro_name(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_NAME)));
                user_model.setProject_date(cursor.getString(cursor.getColumnIndex(TAG_PRO_DATE)));
                user_model.setPlanGridProID(cursor.getString(cursor.getColumnIndex(TAG_PRO_PLAN_GRID_ID)));


                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        AppDelegate.LogT("Fetch all project list Query " + GET_USER_DETAILS + " , " + cnt);
        return arraylist;
    }

    /**
     * Returns the forms whose p_id and loc_id both match. A form with the right project but
     * another location is left out. The order is whatever SQLite returns.
     */
    public ArrayList<FormModel> FetchAllCertificationList(int projectID, int locID) {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " where " + TAG_PROJECT_ID + " = '" + projectID + "' AND " + TAG_LOC_ID + " = '" + locID + "'";
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        int cnt = cursor.getCount();
        ArrayList<FormModel> arraylist = new ArrayList<FormModel>();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                FormModel user_model = new FormModel();

                user_model.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                user_model.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                user_model.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                user_model.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                user_model.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                user_model.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                user_model.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                user_model.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));

                user_model.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                user_model.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                user_model.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));

                user_model.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                user_model.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                user_model.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                user_model.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                user_model.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                user_model.setP_id(cursor.getInt(cursor.getColumnIndex(TAG_PROJECT_ID)));
                user_model.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));

                user_model.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                user_model.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                user_model.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));

                user_model.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                user_model.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                user_model.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));

                user_model.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                user_model.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                user_model.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));

                user_model.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                // pdf_status is a public field on FormModel and is set directly, not through a
                // setter.
                user_model.pdf_status = cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));

                user_model.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));
                user_model.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));

                user_model.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                user_model.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                user_model.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                // Read with getInt although User_Operation stores it as text.
                user_model.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));

                user_model.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));
                user_model.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_LOC_ID)));
                user_model.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                user_model.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                user_model.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        AppDelegate.LogT("fetch all certification list Query " + GET_USER_DETAILS + " , " + cnt + " , " + projectID);
        return arraylist;
    }

    // for saved forms

    public ArrayList<FormModel> FetchData() {
        final String GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " WHERE " + TAG_P_PDF_STATUS + " = 1 ";
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        ArrayList<FormModel> arraylist = new ArrayList<FormModel>();
        int cnt = cursor.getCount();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                FormModel user_model = new FormModel();

                user_model.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                user_model.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                user_model.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                user_model.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                user_model.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                user_model.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                user_model.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                user_model.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));
                user_model.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                user_model.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                user_model.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));

                user_model.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                user_model.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                user_model.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                user_model.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                user_model.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                user_model.setP_id(cursor.getInt(cursor.getColumnIndex(TAG_PROJECT_ID)));
                user_model.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));

                user_model.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                user_model.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                user_model.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));

                user_model.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                user_model.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                user_model.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));

                user_model.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                user_model.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                user_model.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));

                user_model.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                user_model.pdf_status = cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));

                user_model.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));
                user_model.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));
                user_model.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));


                user_model.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                user_model.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                user_model.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                user_model.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));
                user_model.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_LOC_ID)));
                user_model.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                user_model.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                user_model.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("saved form fetch data query =>" + GET_USER_DETAILS + " cnt " + cnt);
        return arraylist;
    }

    // for sorting data from certification list

    public ArrayList<FormModel> sortDataCertification(String order, int sort_type, int loc_id, int pro_id) {
        // Any direction text becomes " DESC" or " ASC" before it is joined into the SQL. For
        // example "desc " becomes " DESC", and null becomes " ASC".
        order = sortDirection(order);

        String GET_USER_DETAILS = "";
        switch (sort_type) {
            case 1:
                // The leading space that sortDirection returns separates the column from the
                // keyword, giving ORDER BY sort_date DESC.
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " WHERE " + TAG_PROJECT_ID + " = " + pro_id + " AND " + TAG_LOC_ID + " = " + loc_id + " ORDER BY " + TAG_P_SORT_DATE + order;

                break;
            case 2:
                // LOWER folds ASCII letters, so "apple" and "Banana" sort as "apple", "banana"
                // instead of the capital letter coming first.
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " WHERE " + TAG_PROJECT_ID + " = " + pro_id + " AND " + TAG_LOC_ID + " = " + loc_id + " ORDER BY LOWER ( " + TAG_P_C_NAME + " ) " + order;

                break;
            case 3:
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " WHERE " + TAG_PROJECT_ID + " = " + pro_id + " AND " + TAG_LOC_ID + " = " + loc_id + " ORDER BY LOWER ( " + TAG_P_SYSTEM_TYPE + " ) " + order;

                break;
            case 4:
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " WHERE " + TAG_PROJECT_ID + " = " + pro_id + " AND " + TAG_LOC_ID + " = " + loc_id + " ORDER BY " + TAG_P_PASSED_STATUS + order;

                break;
        }

        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        ArrayList<FormModel> arraylist = new ArrayList<FormModel>();
        int cnt = cursor.getCount();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                FormModel user_model = new FormModel();

                user_model.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                user_model.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                user_model.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                user_model.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                user_model.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                user_model.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                user_model.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                user_model.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));

                user_model.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                user_model.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                user_model.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));

                user_model.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                user_model.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                user_model.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                user_model.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                user_model.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                user_model.setP_id(cursor.getInt(cursor.getColumnIndex(TAG_PROJECT_ID)));
                user_model.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));

                user_model.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                user_model.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                user_model.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));

                user_model.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                user_model.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                user_model.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));
                user_model.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                user_model.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                user_model.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));

                user_model.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                user_model.pdf_status = cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));

                user_model.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));
                user_model.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));
                user_model.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));

                user_model.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                user_model.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                user_model.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                user_model.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));
                user_model.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_LOC_ID)));
                user_model.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                user_model.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                user_model.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        AppDelegate.LogT("sort form fetch data query =>" + GET_USER_DETAILS + " cnt " + cnt);
        return arraylist;
    }

    // sort saved forms

    public ArrayList<FormModel> sortData(String date_order, String sort_order, int sort_type) {
        date_order = sortDirection(date_order);
        sort_order = sortDirection(sort_order);

        String GET_USER_DETAILS = "";
        switch (sort_type) {
            case 1:
                // Only type 1 uses date_order on the pro_date key.
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY " + TAG_PROJECT_TABLE_DATE + date_order + ", " + TAG_P_SORT_DATE + sort_order;

                break;
            case 2:
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY " + TAG_PROJECT_TABLE_DATE + sort_order + " , LOWER( " + TAG_P_C_NAME + " ) " + date_order;

                break;
            case 3:
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY " + TAG_PROJECT_TABLE_DATE + sort_order + " , LOWER( " + TAG_P_SYSTEM_TYPE + " ) " + date_order;

                break;
            case 4:
                // passed_status is compared as stored, with no LOWER, unlike the name and system
                // keys.
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY " + TAG_PROJECT_TABLE_DATE + sort_order + " , " + TAG_P_PASSED_STATUS + date_order;

                break;
        }
        AppDelegate.LogT(" count list sort " + GET_USER_DETAILS);
        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        ArrayList<FormModel> arraylist = new ArrayList<FormModel>();
        int cnt = cursor.getCount();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                FormModel user_model = new FormModel();

                user_model.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                user_model.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                user_model.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                user_model.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                user_model.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                user_model.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                user_model.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                user_model.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));
                user_model.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                user_model.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                user_model.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));

                user_model.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                user_model.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                user_model.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                user_model.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                user_model.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                user_model.setP_id(cursor.getInt(cursor.getColumnIndex(TAG_PROJECT_ID)));
                user_model.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));

                user_model.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                user_model.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                user_model.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));

                user_model.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                user_model.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                user_model.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));
                user_model.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                user_model.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                user_model.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));

                user_model.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                user_model.pdf_status = cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));

                user_model.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));
                user_model.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));

                user_model.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                user_model.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                user_model.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                user_model.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));
                user_model.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));
                user_model.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_LOC_ID)));
                user_model.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                user_model.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                user_model.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("sort form fetch data query =>" + GET_USER_DETAILS + " cnt " + cnt);
        return arraylist;
    }

    /**
     * Loads the form with the greatest id, which is the latest insert while keys are assigned by
     * AUTOINCREMENT. On an empty table the subquery gives NULL, no row matches, and a blank
     * FormModel is returned instead of null.
     */
    public FormModel selectMaxIdData() {

        String GET_USER_DETAILS = "SELECT * FROM " + Table_Pressure
                + " WHERE " + TAG_P_Id + " = "
                + "(SELECT max(" + TAG_P_Id + ") FROM " + Table_Pressure + ")";

        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        // Created before the query, so a result with no rows returns this model untouched.
        FormModel user_model = new FormModel();
        int cnt = cursor.getCount();
        if (cnt > 0 && cursor.moveToFirst()) {
            // id is unique, so the loop body runs at most once.
            do {

                // Logged before setId runs, so it shows the blank model's id, not the row's.
                AppDelegate.LogT("id in max fn is  , " + user_model.getId() + " , " + cursor.getColumnIndex(TAG_P_Id));
                user_model.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                user_model.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                user_model.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                user_model.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                user_model.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                user_model.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                user_model.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                user_model.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));
                user_model.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                user_model.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                user_model.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));

                user_model.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                user_model.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                user_model.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                user_model.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                user_model.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                user_model.setP_id(cursor.getInt(cursor.getColumnIndex(TAG_PROJECT_ID)));
                user_model.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));

                user_model.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                user_model.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                user_model.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));

                user_model.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                user_model.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                user_model.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));
                user_model.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                user_model.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                user_model.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));

                user_model.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                user_model.pdf_status = cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));

                user_model.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));
                user_model.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));

                user_model.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                user_model.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                user_model.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                user_model.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));
                user_model.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));
                user_model.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_LOC_ID)));
                user_model.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                user_model.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                user_model.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

            } while (cursor.moveToNext());
        }
        AppDelegate.LogT("max id fetch data query =>" + GET_USER_DETAILS + " cnt " + cnt);
        return user_model;
    }

    /**
     * Loads the form with this id into a new FormModel. An unknown id returns the blank model
     * rather than null, so callers cannot use null to detect a missing form.
     */
    public FormModel selectCertificateData(int id) {

        String GET_USER_DETAILS = "SELECT * FROM " + Table_Pressure
                + " WHERE " + TAG_P_Id + " = " + id;

        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);

        FormModel user_model = new FormModel();

        int cnt = cursor.getCount();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {

                user_model.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                AppDelegate.LogT("id in max fn is  , " + user_model.getId() + " , " + cursor.getColumnIndex(TAG_P_Id));
                user_model.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                user_model.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                user_model.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                user_model.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                user_model.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                user_model.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                user_model.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));
                user_model.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                user_model.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                user_model.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));

                user_model.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                user_model.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                user_model.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                user_model.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                user_model.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                user_model.setP_id(cursor.getInt(cursor.getColumnIndex(TAG_PROJECT_ID)));
                user_model.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));

                user_model.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                user_model.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                user_model.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));

                user_model.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                user_model.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                user_model.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));
                user_model.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                user_model.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                user_model.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));

                user_model.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                user_model.pdf_status = cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));

                user_model.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));
                user_model.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));

                user_model.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                user_model.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                user_model.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                user_model.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));
                user_model.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));
                user_model.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                user_model.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_LOC_ID)));
                user_model.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                user_model.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        AppDelegate.LogT("max id fetch data query =>" + GET_USER_DETAILS + " cnt " + cnt);
        return user_model;
    }

    /**
     * Copies the database file byte for byte to Pictures/.minonorDemo.sqlite on external
     * storage. FileOutputStream truncates the target, so any earlier copy is overwritten. The
     * leading dot makes the copy a hidden file name. When storage is not mounted or the database
     * file is absent, only a log line is written.
     */
    public void ExportToSdCard() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                Log.d("Test", "sdcard mounted and writable");
                // File collapses the doubled slashes, so with the data directory /data this
                // resolves to /data/data/com.minonor/databases/minonor.sqlite. The
                // path assumes the package directory com.minonor, and its file name must
                // follow DATABASE_NAME.
                String currentDBPath = "//data//com.minonor//databases//minonor.sqlite";
                String backupDBPath = "Pictures/.minonorDemo" + ".sqlite";


                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    // try-with-resources closes both channels even when the transfer throws. The
                    // copy starts at position 0 of the target and asks for the source's whole
                    // size.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                } else {
                    AppDelegate.LogT("does not exists");
                }


            } else
                AppDelegate.LogT(" can not write ");
        } catch (Exception e) {
            e.printStackTrace();
            AppDelegate.LogE(e + " in catch ");
        }
    }

    //for deleting certification
    public void deleteForm(String id) {
        try {
            final SQLiteDatabase db = this.getWritableDatabase();
            db.delete(Table_Pressure, TAG_P_Id + " = ?", new String[]{id});
        } catch (Exception e) {
            AppDelegate.LogE(e);
        }
    }

    /**
     * Returns " DESC" only for "DESC" in any letter case after trimming, and " ASC" for anything
     * else, null included. This way caller text never reaches the ORDER BY clause, and the leading
     * space is always present.
     */
    private static String sortDirection(String order) {
        return order != null && order.trim().equalsIgnoreCase("DESC") ? " DESC" : " ASC";
    }

    //for deleting all list
    public void Delete_Database() {
        SQLiteDatabase db = this.getWritableDatabase();
        final String pressDel = "delete from " + Table_Pressure;
        db.execSQL(pressDel);
        final String ProjectDel = "delete from " + Table_Project;
        db.execSQL(ProjectDel);

        final String plumbingCodeDel = "delete from " + Table_code_plumbing;
        db.execSQL(plumbingCodeDel);

        final String mechanicalCodeDel = "delete from " + Table_code;
        db.execSQL(mechanicalCodeDel);
        // LocationTable is cleared only when existsColumnInTable finds loc_id in PressureTable.
        if (existsColumnInTable("", ""))
            db.execSQL("delete from " + Table_Location);
        // Clears PressureTable again when it has the additional_photo_array column.
        if (existsColumnAdditionalPhotoInTable("", ""))
            db.execSQL("delete from " + Table_Pressure);
        // Closes this handle before Context.deleteDatabase removes the file named DATABASE_NAME.
        db.close();

        this.mContext.deleteDatabase(DATABASE_NAME);
    }

    /**
     * Deletes the project row, then every form whose p_id equals projectID, and closes the handle.
     * Only ProjectTable and PressureTable are touched; LocationTable rows with this loc_project_id
     * stay.
     */
    public void deleteRow(final int projectID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // project_id is INTEGER, so the quoted id still matches after SQLite's affinity
        // conversion.
        final String ProjectDel = "DELETE FROM " + Table_Project + " WHERE " + TAG_PRO_TABLE_ID + "='" + projectID + "'";
        db.execSQL(ProjectDel);

        final String pressDel = "DELETE FROM " + Table_Pressure + " WHERE " + TAG_PROJECT_ID + "='" + projectID + "'";
        db.execSQL(pressDel);
        db.close();
    }

    /**
     * Orders all forms with no project or location filter. Type 1 orders by sort_date, 2 by
     * lowercased c_name, 3 by system_type and 4 by passed_status. Type 3 has no LOWER here, so
     * under the default binary comparison "Zeta" comes before "alpha", unlike type 3 in
     * sortDataCertification.
     */
    public ArrayList<FormModel> sortDataWithoutHeader(String sort, int sort_type) {
        sort = sortDirection(sort);

        String GET_USER_DETAILS = "";
        switch (sort_type) {
            case 1:
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY " + TAG_P_SORT_DATE + sort;

                break;
            case 2:
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY LOWER ( " + TAG_P_C_NAME + " ) " + sort;

                break;
            case 3:
                // system_type is compared as stored, with capital letters before lower-case ones.
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY " + TAG_P_SYSTEM_TYPE + sort;

                break;
            case 4:
                GET_USER_DETAILS = "SELECT  * FROM " + Table_Pressure + " ORDER BY " + TAG_P_PASSED_STATUS + sort;

                break;
        }

        Cursor cursor = this.getReadableDatabase().rawQuery(GET_USER_DETAILS, null);
        ArrayList<FormModel> arraylist = new ArrayList<FormModel>();
        int cnt = cursor.getCount();
        if (cnt > 0 && cursor.moveToFirst()) {
            do {
                FormModel user_model = new FormModel();

                user_model.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                user_model.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                user_model.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                user_model.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                user_model.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                user_model.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                user_model.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                user_model.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));
                user_model.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                user_model.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                user_model.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));

                user_model.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                user_model.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                user_model.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                user_model.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                user_model.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                user_model.setP_id(cursor.getInt(cursor.getColumnIndex(TAG_PROJECT_ID)));
                user_model.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));

                user_model.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                user_model.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                user_model.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));

                user_model.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                user_model.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                user_model.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));
                user_model.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                user_model.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                user_model.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));

                user_model.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                user_model.pdf_status = cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));

                user_model.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));
                user_model.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));

                user_model.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                user_model.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                user_model.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                user_model.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));
                user_model.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));
                user_model.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                user_model.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_LOC_ID)));
                user_model.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                user_model.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

                arraylist.add(user_model);
            } while (cursor.moveToNext());
        }

        AppDelegate.LogT("sort form fetch data query =>" + GET_USER_DETAILS + " cnt " + cnt);
        return arraylist;
    }
}
