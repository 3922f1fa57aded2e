/*
 * Reads the app's SQLite file on external storage into model lists of projects, locations and
 * pressure-test forms. Each of the three methods builds the same path and opens the database only
 * if the file is already there. It then selects every row of one table, copies each column into a
 * model by looking up the column's index by name, and closes the cursor and the database. When the
 * file is absent, a screenshots folder is deleted instead and the list comes back empty. Nothing a
 * method reads or writes persists between calls, so the methods can be called in any order.
 */
package com.minonor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.minonor.application_class.AppDelegate;
import com.minonor.models.FormModel;
import com.minonor.models.LocationModel;
import com.minonor.models.ProjectModel;

import java.io.File;
import java.util.ArrayList;

public class RetriveData {

    Context mcontext;

    // Location Table names
    private static final String Table_Location = "LocationTable";
    /**
     * Column names read from LocationTable. Each must match the schema exactly, because
     * getColumnIndex looks a column up by name and returns -1 for one that is absent.
     */
    private static final String TAG_LOCTABLEID = "locTableID";
    private static final String TAG_LOC_NAME = "loc_name";
    private static final String TAG_LOC_DATE = "loc_date";
    private static final String TAG_LOC_PROJECT_ID = "loc_project_id";


    //Project Table Names
    private static final String TAG_PROJECT_NAME = "project_name";
    /**
     * Column names of ProjectTable, used only by mretrivetProjectdata. TAG_PROJECT_NAME above
     * belongs to the same set.
     */
    private static final String TAG_PRO_TABLE_ID = "project_id";
    private static final String TAG_PRO_DATE = "project_date";
    private static final String TAG_PRO_PLAN_GRID_ID = "project_plan_grid_id";

    //Form Table names
    private String TAG_P_Id = "id";
    /**
     * Columns of PressureTable read by mretrivetPressuredata. TAG_P_Id above is part of this set
     * as well.
     */
    private static final String TAG_P_C_NAME = "c_name";
    private static final String TAG_P_SPEC = "spec";
    private static final String TAG_P_LOCATION = "location";
    private static final String TAG_P_PASSED_STATUS = "passed_status";
    private static final String TAG_P_COMMENT = "comment";
    private static final String TAG_P_DATE = "date";
    private static final String TAG_P_CATEGORY_NAME = "category_name";
    private static final String TAG_P_IMAGE_1 = "image_1";
    private static final String TAG_P_IMAGE_2 = "image_2";
    private static final String TAG_P_IMAGE_3 = "image_3";
    private static final String TAG_P_INSTALLER = "installer";
    private static final String TAG_P_PLAN = "plan";
    private static final String TAG_P_PLUMBING = "plumbing";
    private static final String TAG_P_SYSTEM_TYPE = "system_type";
    private static final String TAG_P_PROJECT = "project";
    private static final String TAG_P_PROJECT_ID = "p_id";
    private static final String TAG_PROJECT_TABLE_DATE = "pro_date";
    private static final String TAG_P_DATE1 = "date1";
    private static final String TAG_P_DATE2 = "date2";
    private static final String TAG_P_DATE3 = "date3";
    private static final String TAG_P_TEMP1 = "temp1";
    private static final String TAG_P_TEMP2 = "temp2";
    private static final String TAG_P_TEMP3 = "temp3";
    private static final String TAG_P_NOTES = "notes";
    private static final String TAG_P_NOTES2 = "notes2";
    private static final String TAG_P_NOTES3 = "notes3";
    private static final String TAG_P_SORT_DATE = "sort_date";
    private static final String TAG_P_PDF_STATUS = "pdf_status";
    private static final String TAG_P_PDF_NAME = "pdf_name";
    private static final String TAG_P_CODE_COMMENTS = "code_comments";
    private static final String TAG_P_COLOR_CODE = "color_code";
    private static final String TAG_FORM_PDF_DATE = "pdfDate";
    private static final String TAG_FORM_PDF_CUSTNAME = "pdfCustName";
    private static final String TAG_FORM_PDF_TYPENAME = "pdfTypeName";
    private static final String TAG_FORM_PDF_CHECKSTATUS = "pdfCheckStatus";
    private static final String TAG_P_LOC_ID = "loc_id";
    private static final String TAG_FORM_LOC_ADDRESS = "formLocAddress";
    /**
     * Same column name as TAG_LOC_DATE, but here it is read from PressureTable rather than
     * LocationTable.
     */
    private static final String TAG_FORM_LOC_DATE = "loc_date";
    private static final String TAG_ADDITIONAL_PHOTO_ARRAY = "additional_photo_array";

    /**
     * Only stores the context. Each query method opens and closes its own database, so creating an
     * instance holds no database resource.
     */
    public RetriveData(Context context) {
        this.mcontext = context;
    }

    /**
     * Returns one ProjectModel per ProjectTable row, in cursor order. The list is created before
     * the try, so a failure part-way returns the models mapped so far, and a missing file yields
     * an empty list.
     */
    public ArrayList<ProjectModel> mretrivetProjectdata() {

        ArrayList<ProjectModel> mList = new ArrayList<>();

        try {

                // The same file path is built in all three methods, so moving the database means
                // changing it in each one.
                File file = new File(Environment.getExternalStorageDirectory() + "/Pictures/.minonorDemo.sqlite");

                // openOrCreateDatabase would create an empty file at this path if none existed.
                // Checking first keeps these read-only calls from leaving an empty database
                // behind.
                if (file.exists()) {
                    SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);

                    if (database != null) {

                        // There is no WHERE or ORDER BY, so rows arrive in whatever order SQLite
                        // returns them.
                        String mSelectQuery = "SELECT  * FROM ProjectTable";

                        Cursor cursor = database.rawQuery(mSelectQuery, null);


                        // With zero rows the loop is skipped, but the cursor and database are
                        // still closed below.
                        if (cursor.getCount() > 0) {


                            // The cursor starts before the first row, so the first moveToNext
                            // lands on row 0 and the loop ends after the last row.
                            while (cursor.moveToNext()) {

                                ProjectModel projectModel = new ProjectModel();

                                // Each value is fetched by column name. For example, a row whose
                                // project_id is 7 sets pro_id to 7 and logs "current id is 7".
                                projectModel.setPro_id(cursor.getInt(cursor.getColumnIndex(TAG_PRO_TABLE_ID)));
                                AppDelegate.LogT("current id is " + cursor.getInt(cursor.getColumnIndex(TAG_PRO_TABLE_ID)));
                                projectModel.setPro_name(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_NAME)));
                                projectModel.setProject_date(cursor.getString(cursor.getColumnIndex(TAG_PRO_DATE)));
                                projectModel.setPlanGridProID(cursor.getString(cursor.getColumnIndex(TAG_PRO_PLAN_GRID_ID)));

                                mList.add(projectModel);
                            }
                    }
                        // Reached whether or not rows were found, as long as no exception was
                        // thrown while mapping.
                        cursor.close();
                        database.close();

                }
            } else {
                // With no database file, the project list stays empty and a screenshots folder
                // under external storage is removed instead.
                String path = Environment.getExternalStorageDirectory().toString();
                AppDelegate.deleteScreenshots(new File(path + "/.ceca_screenshots"));

            }


        } catch (Exception e) {
            // The error is logged and swallowed, so the caller cannot tell a failed read from an
            // empty table.
            e.printStackTrace();
            AppDelegate.LogE(e);
        }

        return mList;


    }

    /**
     * Follows the same flow as mretrivetProjectdata, but for LocationTable. Exceptions here are
     * only printed and are not passed to AppDelegate.LogE.
     */
    public ArrayList<LocationModel> RetriveLocationList() {

        ArrayList<LocationModel> mList = new ArrayList<>();

        try {

                // java.io.File collapses the doubled slash, so this names the same file as the
                // other two methods.
                File file = new File(Environment.getExternalStorageDirectory() + "//Pictures/.minonorDemo.sqlite");

                if (file.exists()) {

                    SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);

                    if (database != null) {


                        String mSelectQuery = "SELECT  * FROM " + Table_Location;

                        Cursor cursor = database.rawQuery(mSelectQuery, null);


                        if (cursor.getCount() > 0) {


                            while (cursor.moveToNext()) {

                                LocationModel locationModel = new LocationModel();

                                locationModel.setLocTableID(cursor.getInt(cursor.getColumnIndex(TAG_LOCTABLEID)));
                                locationModel.setLoc_name(cursor.getString(cursor.getColumnIndex(TAG_LOC_NAME)));
                                locationModel.setLoc_date(cursor.getString(cursor.getColumnIndex(TAG_LOC_DATE)));
                                // The project id is copied as an int. The query does not filter by
                                // project, so the list holds the locations of every project.
                                locationModel.setLoc_project_id(cursor.getInt(cursor.getColumnIndex(TAG_LOC_PROJECT_ID)));

                                mList.add(locationModel);
                            }


                        }
                        cursor.close();
                        database.close();
                    }
                } else {
                    String path = Environment.getExternalStorageDirectory().toString();
                    // The folder removed here differs from the one the other two methods remove.
                    AppDelegate.deleteScreenshots(new File(path + "/.ceca_pressure_screenshots"));

                }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;


    }

    /**
     * Maps each PressureTable row to a FormModel of about forty fields. Unlike the other two
     * readers, it returns null rather than a partial list when any exception occurs, so callers
     * must handle null as well as an empty list.
     */
    public ArrayList<FormModel> mretrivetPressuredata() {
        ArrayList<FormModel> mList = null;
        try{
            // Created inside the try, but before anything that can fail on a missing file, so both
            // log calls below can read its size.
            mList = new ArrayList<>();
            File file = new File(Environment.getExternalStorageDirectory() + "/Pictures/.minonorDemo.sqlite");

            if (file.exists()) {
                SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);

                if (database != null) {

                    String mSelectQuery = "SELECT  * FROM PressureTable";

                    Cursor cursor = database.rawQuery(mSelectQuery, null);

                    // The count is kept so it can be logged after the loop.
                    int i_count = cursor.getCount();
                    if (i_count > 0) {

                        while (cursor.moveToNext()) {

                            FormModel formModel = new FormModel();

                            formModel.setId(cursor.getInt(cursor.getColumnIndex(TAG_P_Id)));
                            formModel.setC_name(cursor.getString(cursor.getColumnIndex(TAG_P_C_NAME)));
                            formModel.setLocation(cursor.getString(cursor.getColumnIndex(TAG_P_LOCATION)));
                            formModel.setPassed_status(cursor.getString(cursor.getColumnIndex(TAG_P_PASSED_STATUS)));
                            formModel.setSpec(cursor.getString(cursor.getColumnIndex(TAG_P_SPEC)));
                            formModel.setComment(cursor.getString(cursor.getColumnIndex(TAG_P_COMMENT)));
                            formModel.setDate(cursor.getString(cursor.getColumnIndex(TAG_P_DATE)));
                            formModel.setCategory_name(cursor.getString(cursor.getColumnIndex(TAG_P_CATEGORY_NAME)));
                            formModel.setImage1(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_1)));
                            formModel.setImage2(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_2)));
                            formModel.setImage3(cursor.getString(cursor.getColumnIndex(TAG_P_IMAGE_3)));
                            formModel.setInstaller(cursor.getString(cursor.getColumnIndex(TAG_P_INSTALLER)));
                            formModel.setPlan(cursor.getString(cursor.getColumnIndex(TAG_P_PLAN)));
                            formModel.setPlumbing(cursor.getString(cursor.getColumnIndex(TAG_P_PLUMBING)));
                            formModel.setSystem_type(cursor.getString(cursor.getColumnIndex(TAG_P_SYSTEM_TYPE)));
                            formModel.setProject(cursor.getString(cursor.getColumnIndex(TAG_P_PROJECT)));
                            // Only id, p_id, pdf_status, pdfCheckStatus and loc_id are read with
                            // getInt. Every other column here is read with getString.
                            formModel.setP_id(cursor.getInt((cursor.getColumnIndex(TAG_P_PROJECT_ID))));

                            formModel.setPro_table_date(cursor.getString(cursor.getColumnIndex(TAG_PROJECT_TABLE_DATE)));
                            formModel.setI_date1(cursor.getString(cursor.getColumnIndex(TAG_P_DATE1)));
                            formModel.setI_date2(cursor.getString(cursor.getColumnIndex(TAG_P_DATE2)));
                            formModel.setI_date3(cursor.getString(cursor.getColumnIndex(TAG_P_DATE3)));
                            formModel.setI_temp1(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP1)));
                            formModel.setI_temp2(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP2)));
                            formModel.setI_temp3(cursor.getString(cursor.getColumnIndex(TAG_P_TEMP3)));

                            formModel.setNotes(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES)));
                            formModel.setNotes2(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES2)));
                            formModel.setNotes3(cursor.getString(cursor.getColumnIndex(TAG_P_NOTES3)));
                            formModel.setCertficateSortDate(cursor.getString(cursor.getColumnIndex(TAG_P_SORT_DATE)));
                            // pdf_status is written straight to the field rather than through a
                            // setter.
                            formModel.pdf_status= cursor.getInt(cursor.getColumnIndex(TAG_P_PDF_STATUS));
                            formModel.setPdfname(cursor.getString(cursor.getColumnIndex(TAG_P_PDF_NAME)));

                            formModel.setCode_comments(cursor.getString(cursor.getColumnIndex(TAG_P_CODE_COMMENTS)));
                            formModel.setColor_code(cursor.getString(cursor.getColumnIndex(TAG_P_COLOR_CODE)));

                            formModel.setPdfDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_DATE)));
                            formModel.setPdfCustName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_CUSTNAME)));
                            formModel.setPdfTypeName(cursor.getString(cursor.getColumnIndex(TAG_FORM_PDF_TYPENAME)));
                            // pdfCheckStatus is read as an int and passed to setPdfStatusName.
                            formModel.setPdfStatusName(cursor.getInt(cursor.getColumnIndex(TAG_FORM_PDF_CHECKSTATUS)));
                            formModel.setLocId(cursor.getInt(cursor.getColumnIndex(TAG_P_LOC_ID)));
                            formModel.setLocDate(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_DATE)));
                            formModel.setFormLocAddr(cursor.getString(cursor.getColumnIndex(TAG_FORM_LOC_ADDRESS)));
                            formModel.setAdditionalPhotoArray(cursor.getString(cursor.getColumnIndex(TAG_ADDITIONAL_PHOTO_ARRAY)));

                            mList.add(formModel);


                        }
                        // Logged only when at least one row was read.
                        AppDelegate.LogT("count value is " + i_count + " , db path " + database.getPath());
                    }
                    cursor.close();
                    database.close();

                }
                // Logs the final row count whenever the file existed, including 0 for an empty
                // table.
                AppDelegate.LogT("retrive pressure data " + mList.size());
            } else {
                String path = Environment.getExternalStorageDirectory().toString();
                AppDelegate.deleteScreenshots(new File(path + "/.ceca_screenshots"));
                // Always logs 0 here, because nothing has been added to the list on this path.
                AppDelegate.LogT("retrive pressure data db does not exists " + mList.size());

            }


        } catch (Exception e) {
            e.printStackTrace();
            AppDelegate.LogE(e);
            // Any rows already mapped are discarded and the caller receives null.
            return null;
        }

        return mList;

    }


}
