/*
 * Drives the app's welcome screen, the menu that leads to saved forms, a new form, the about page,
 * database wipe, certificate export, feedback, upgrade, manuals and outside web pages.
 * onCreateView builds the view and initView wires every button to onClick, which records the
 * tapped item in the static count and highlights it through checkStatus. Database wipe and zip
 * export first pass MainActivity.subscriptionCheck, and the btn_clicked enum remembers which one
 * was asked for so paymentDone can resume it. Export runs exportImages on a background thread
 * through ExportZipAsync, which then shares the resulting zip by mail.
 */
package com.minonor.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import carbon.widget.Button;

import com.minonor.R;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Tags;
import com.minonor.customDialog.UpgradeDialogBox;
import com.minonor.database.IU_DataBase;
import com.minonor.interfaces.WelcomePagePressureFragmentPaymentDoneInterface;
import com.minonor.models.FormModel;
import com.minonor.shared_preferences.CECA_SharedPreferences;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

/**
 * Acts as the click listener for all its buttons, including the delete dialog's buttons, and as
 * the callback target for the payment interface.
 */
public class WelcomePagePressureFragment extends Fragment implements View.OnClickListener, WelcomePagePressureFragmentPaymentDoneInterface {

    //Handler
    private Handler mHandler;

    //Button
    private Button btn_saved_forms, btn_new_form, btn_about, btn_nuke_db, btn_export_zip, btn_ok,
            btn_cancel, btn_send_feedback, btn_upgrade, btn_user_manual;
    /**
     * Created in onCreateView and cleared in several ways when the user confirms the database
     * wipe.
     */
    private CECA_SharedPreferences prefs;

    private Button btn_iapmo, btn_icc, btn_user_manual_video, btn_plangrid;

    //Dialog
    private Dialog deleteDBDialog;

    /**
     * Static, so the last selected menu item outlives the fragment; initView passes it to
     * checkStatus to restore the highlight when the screen is rebuilt. It starts at 0, which
     * matches no case, so nothing is highlighted at first.
     */
    public static int count = 0;

    //DataBase
    private IU_DataBase iu_dataBase;

    //Button Clicked
    Btn_clicked btn_clicked;

    //Enum
    private enum Btn_clicked {
        /**
         * Holds the paid action last requested, so paymentDone knows whether to reopen the delete
         * dialog or start the export.
         */
        NUKE_DATABASE, EXPORT_ZIP
    }

    //OnCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.welcome_page_pressure, container, false);
        prefs = new CECA_SharedPreferences(getActivity());
        initView(view);
        // Crashlytics is set up again every time this view is created.
        Fabric.with(getActivity(), new Crashlytics());
        return view;
    } // Oncreate view ends

    //Initialise View
    private void initView(View view) {

        ((MainActivity) getActivity()).img_left.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).txt_save.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_cancel.setVisibility(View.GONE);
        ((MainActivity) getActivity()).txt_header.setGravity(Gravity.CENTER);
        ((MainActivity) getActivity()).txt_header.setText("Welcome");
        ((MainActivity) getActivity()).img_add.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).img_at_sign.setVisibility(View.INVISIBLE);


        // Shared database helper, used both to read forms for export and to wipe the data.
        iu_dataBase = new IU_DataBase(getActivity());


        //Setting the count of i_count to 0
        AboutFragment.i_count = 0;

        // Resetting the state of the saved forms list.
        SavedFormsFragment1.c_count = 1;
        // These statics reset the saved-forms list so it opens with its default header and sort
        // state next time.
        SavedFormsFragment1.isHeader = true;
        SavedFormsFragment1.sort_arrow = 2;

        // Dismisses any progress dialog still showing from an earlier screen.
        AppDelegate.hideProgressDialog(getActivity());

        //Button
        btn_saved_forms = view.findViewById(R.id.btn_saved_forms);
        btn_new_form = view.findViewById(R.id.btn_new_form);
        btn_about = view.findViewById(R.id.btn_about);
        btn_nuke_db = view.findViewById(R.id.btn_nuke_db);
        btn_export_zip = view.findViewById(R.id.btn_export_zip);
        btn_send_feedback = view.findViewById(R.id.btn_send_feedback);
        btn_upgrade = view.findViewById(R.id.btn_upgrade);
        btn_user_manual = view.findViewById(R.id.btn_user_manual);
        btn_user_manual_video = view.findViewById(R.id.btn_user_manual_video);
        btn_iapmo = view.findViewById(R.id.btn_iapmo);
        btn_icc = view.findViewById(R.id.btn_icc);
        // Every button sends its clicks to this fragment's onClick, which tells them apart by view
        // id.
        btn_icc.setOnClickListener(this);
        btn_plangrid = view.findViewById(R.id.btn_plangrid);
        btn_plangrid.setOnClickListener(this);
        btn_iapmo.setOnClickListener(this);
        btn_saved_forms.setOnClickListener(this);
        btn_new_form.setOnClickListener(this);
        btn_about.setOnClickListener(this);
        btn_nuke_db.setOnClickListener(this);
        btn_export_zip.setOnClickListener(this);
        btn_send_feedback.setOnClickListener(this);
        btn_upgrade.setOnClickListener(this);
        btn_user_manual.setOnClickListener(this);
        btn_user_manual_video.setOnClickListener(this);

        // The upgrade button only shows when the in-app flag equals 1; otherwise GONE removes it
        // from the layout.
        if (Tags.IS_IN_APP == 1) {
            btn_upgrade.setVisibility(View.VISIBLE);
        } else {
            btn_upgrade.setVisibility(View.GONE);
        }
        // Restores the highlight: after tapping About (count 4) and returning, About is selected
        // again.
        checkStatus(count);

    }

    //Clicks
    @Override
    public void onClick(View v) {
        // Most menu cases first store their number in count and call checkStatus before acting, so
        // the highlight and the static value stay in step. The number 3 is used by no case here or
        // in checkStatus.
        switch (v.getId()) {

            case R.id.btn_saved_forms:
                count = 1;
                checkStatus(count);
                AppDelegate.showFragment(getActivity(),
                        new SavedFormsFragment1(), SavedFormsFragment1.class.getSimpleName());
                break;
            case R.id.btn_new_form:
                count = 2;
                checkStatus(count);
                AppDelegate.showFragment(getActivity(),
                        new ProjectFragment(), ProjectFragment.class.getSimpleName());
                break;

            case R.id.btn_about:
                count = 4;
                checkStatus(count);
                AppDelegate.showFragment(getActivity(),
                        new AboutFragment(), AboutFragment.class.getSimpleName());
                break;

            // The dialog is built and shown only if subscriptionCheck(false) passes; if it fails,
            // btn_clicked still holds NUKE_DATABASE so paymentDone can open the dialog later.
            case R.id.btn_nuke_db:
                count = 5;
                checkStatus(count);
                btn_clicked = Btn_clicked.NUKE_DATABASE;
                if (((MainActivity) getActivity()).subscriptionCheck(false)) {
                    openDeleteDBDialog();
                    deleteDBDialog.show();

                }
                break;

            // btn_ok and btn_cancel live in the delete dialog and get this listener only after
            // openDeleteDBDialog has run.
            case R.id.btn_ok:

                deleteDBDialog.dismiss();

                // Database rows are deleted first, then the stored preferences and the edit/delete
                // flag are cleared, so no saved state points at removed forms.
                iu_dataBase.Delete_Database();

                prefs.clearTempCodeData();
                prefs.clearSharedPreference();
                prefs.clearTempReviewDeta();
                prefs.clearTempFrag();
                prefs.putEditDeleteValue("EDIT_DELETE", 0);

                //Deleting the ceca_screenshots
                String sdCardRoot2 = Environment.getExternalStorageDirectory().toString();
                // Removes the files kept in external storage: the database copy in the pictures
                // folder, the PressureTest staging folder and any earlier certificate zip.
                AppDelegate.deleteScreenshots(new File(sdCardRoot2 + "/Pictures/.minonorDemo.sqlite"));
                AppDelegate.deleteScreenshots(new File(sdCardRoot2 + "/PressureTest"));
                AppDelegate.deleteScreenshots(new File(sdCardRoot2 + "/PressureCertificates.zip"));
                ((MainActivity) getActivity()).ExportSDCard();
                break;

            // Cancel only closes the dialog and leaves all data untouched.
            case R.id.btn_cancel:
                deleteDBDialog.dismiss();
                break;

            // The stale zip and staging folder are removed before the subscription check, so they
            // are deleted even when the export does not go on.
            case R.id.btn_export_zip:
                count = 6;
                checkStatus(count);
                btn_clicked = Btn_clicked.EXPORT_ZIP;

                //Deleting the ceca_screenshots
                String sdCardRoot3 = Environment.getExternalStorageDirectory().toString();
                AppDelegate.deleteScreenshots(new File(sdCardRoot3 + "/PressureCertificates.zip"));
                String sdCardRoot2s = Environment.getExternalStorageDirectory().toString() + "/PressureTest/";
                AppDelegate.deleteScreenshots(new File(sdCardRoot2s));
                if (((MainActivity) getActivity()).subscriptionCheck(false)) {
                    new ExportZipAsync().execute();
                }
                break;

            case R.id.btn_send_feedback:
                count = 7;
                checkStatus(count);
                sendFeedBack();

                break;

            // The upgrade dialog opens only with a network connection; otherwise a toast asks the
            // user to connect.
            case R.id.btn_upgrade:
                count = 8;
                checkStatus(count);
                if (AppDelegate.haveNetworkConnection(getActivity())) {
                    FragmentManager fm = getFragmentManager();
                    UpgradeDialogBox upgradeDialogBox = new UpgradeDialogBox();
                    upgradeDialogBox.show(fm, UpgradeDialogBox.class.getSimpleName());
                } else {
                    AppDelegate.showToast(getActivity(), "Please make sure that your device is connected to active internet connection.");
                }
                break;

            case R.id.btn_user_manual:
                count = 9;
                checkStatus(count);
                // Copies the bundled user manual PDF to internal storage and opens it in a viewer.
                CopyReadAssets("PressureTestUserManual.pdf");
                break;

            case R.id.btn_iapmo:

                count = 10;
                checkStatus(count);
                // The web page is opened only when a network connection is present; otherwise the
                // same toast is shown.
                if (AppDelegate.haveNetworkConnection(getActivity())) {
                    Uri uri = Uri.parse("http://www.iapmo.org/");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    AppDelegate.showToast(getActivity(), "Please make sure that your device is connected to active internet connection.");
                }

                break;

            case R.id.btn_icc:

                count = 11;
                checkStatus(count);
                if (AppDelegate.haveNetworkConnection(getActivity())) {
                    Uri iccUri = Uri.parse("http://www.iccsafe.org");
                    startActivity(new Intent(Intent.ACTION_VIEW, iccUri));
                } else {
                    AppDelegate.showToast(getActivity(), "Please make sure that your device is connected to active internet connection.");
                }

                break;

            case R.id.btn_plangrid:

                // Numbers 12 and 13 are handled out of order, but each still matches its button in
                // checkStatus.
                count = 13;
                checkStatus(count);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=E7EIhIztA7s"));
                startActivity(intent);

                break;

            case R.id.btn_user_manual_video:
                count = 12;
                checkStatus(count);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=VKmFZRNNPLw&t=59s"));
                startActivity(intent1);
                break;
        }
    }//Clicks ends

    //OnResume
    @Override
    public void onResume() {
        // Hides the soft keyboard each time the screen resumes, using the activity window's token.
        super.onResume();
        //Hiding keyboard
        mHandler = new Handler();
        // The hide call is posted on the main thread with a 50 ms delay instead of running at
        // once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity()
                        .getWindow().getDecorView().getRootView().getWindowToken(), 0);
                AppDelegate.LogT("after hide keyboard");
            }
        }, 50);
    }//OnResume ends

    /**
     * Runs on the background thread of ExportZipAsync. It clears the staging folder, copies each
     * stored form's PDF into it, then zips the folder into PressureCertificates.zip. It returns
     * the string "yes" only when a zip was written and "no" in every other case, and onPostExecute
     * reads that string.
     */
    private String exportImages() {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/PressureTest/";
        File f = new File(extStorageDirectory);

        //Deleting all the images from the sd card
        deleteRecursive(f);
        // deleteRecursive already removes the folder itself, so this branch normally logs the
        // absent case; a present folder gets one more delete attempt.
        if (f.exists()) {
            AppDelegate.Log("delete", "ceca_screenshots respsent " + extStorageDirectory);
            AppDelegate.Log("delete", "ceca_screenshots respsent  " + f.delete());
        } else {
            AppDelegate.Log("delete", "ceca_screenshots NOT present ");
        }

        //Getting the array of form data.
        if (iu_dataBase != null) {
            // FetchData is called twice: once to test for rows and again for the list that is
            // copied.
            if (iu_dataBase.FetchData().size() > 0) {
                ArrayList<FormModel> arrayListFormModel = iu_dataBase.FetchData();
                for (int i = 0; i < arrayListFormModel.size(); i++) {

                    // Each form's PDF is copied with its list position, so three forms give
                    // indexes 0, 1 and 2.
                    AppDelegate.copyFileAccordingToIndex(arrayListFormModel.get(i).getPdfname(), i, arrayListFormModel.get(i));
                }
                AppDelegate.LogT("array size in export is " + arrayListFormModel.size());
            }
        }


        String zipFileName = "";
        String sdCardRoot = Environment.getExternalStorageDirectory().toString();
        File directoryToZip = new File(sdCardRoot + "/PressureTest");
        try {
            zipFileName = sdCardRoot + "/PressureCertificates.zip";
            File zipFile = new File(zipFileName);
            String filePrefix = "";
            FileOutputStream fileOutputStream;
            String isZip = "no";
            if (directoryToZip.exists()) {
                if (directoryToZip.isDirectory()) {

                    // A zip is written only when the staging folder holds at least one entry; an
                    // empty or missing folder yields "no".
                    if (directoryToZip.listFiles().length > 0) {

                        fileOutputStream = new FileOutputStream(zipFile
                                .getAbsolutePath());
                        ZipOutputStream zos = new ZipOutputStream(
                                fileOutputStream);

                        AppDelegate.addDirToZipArchive(zos, new File(directoryToZip
                                .getAbsolutePath()), null);
                        // The zip stream is closed before the file stream, because closing a
                        // ZipOutputStream writes the archive's end records through to the file.
                        zos.flush();
                        fileOutputStream.flush();
                        zos.close();
                        fileOutputStream.close();
                        isZip = "yes";

                    } else {
                        isZip = "no";
                    }

                }
            } else {
                isZip = "no";
            }
            return isZip;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "no";
    } // export screen shots to sd card ends

    /**
     * Deletes depth-first: children go before their parent because File.delete fails on a
     * directory that is not empty.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    //Opens the mail dialog to send the feedback
    private void sendFeedBack() {
        // Builds a mail intent with a fixed recipient, subject and prompt text and shows it in a
        // chooser; if no app can handle it, the exception is only logged.
        Intent sendFeedBack_intent = new Intent(Intent.ACTION_SEND);
        sendFeedBack_intent.setType("text/html");
        sendFeedBack_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        sendFeedBack_intent.putExtra(Intent.EXTRA_SUBJECT, "Pressure Test App");
        sendFeedBack_intent.putExtra(Intent.EXTRA_TEXT, "Tell us about the app! Please let us know of any bugs you found or features you think that would make the app better.");
        try {
            startActivity(Intent.createChooser(sendFeedBack_intent, "Send Email"));
        } catch (android.content.ActivityNotFoundException ex) {
            AppDelegate.LogE(ex);
        }

    }

    /**
     * Clears the selected state of all twelve menu buttons, then selects the one matching count. A
     * value with no case, such as 0 or 3, leaves every button unselected.
     */
    private void checkStatus(int count) {
        btn_saved_forms.setSelected(false);
        btn_new_form.setSelected(false);
        btn_about.setSelected(false);
        btn_nuke_db.setSelected(false);
        btn_export_zip.setSelected(false);
        btn_send_feedback.setSelected(false);
        btn_upgrade.setSelected(false);
        btn_user_manual.setSelected(false);
        btn_iapmo.setSelected(false);
        btn_icc.setSelected(false);
        btn_user_manual_video.setSelected(false);
        btn_plangrid.setSelected(false);

        switch (count) {
            case 1:
                btn_saved_forms.setSelected(true);
                break;

            case 2:
                btn_new_form.setSelected(true);
                break;

            case 4:
                btn_about.setSelected(true);
                break;

            case 5:
                btn_nuke_db.setSelected(true);
                break;

            case 6:
                btn_export_zip.setSelected(true);
                break;

            case 7:
                btn_send_feedback.setSelected(true);
                break;

            case 8:
                btn_upgrade.setSelected(true);
                break;

            case 9:
                btn_user_manual.setSelected(true);
                break;

            case 10:
                btn_iapmo.setSelected(true);
                break;

            case 11:
                btn_icc.setSelected(true);
                break;
            case 12:
                btn_user_manual_video.setSelected(true);
                break;
            case 13:
                btn_plangrid.setSelected(true);
                break;
        }

    }


    //Open delete db dialog
    private void openDeleteDBDialog() {
        // A new full-screen dialog is built on each call, and btn_ok and btn_cancel are pointed at
        // its buttons, so they must be read only after this call.
        deleteDBDialog = new Dialog(getActivity(), android.R.style.Theme_Light);
        deleteDBDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog layout supply its own look.
        deleteDBDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        deleteDBDialog.setContentView(R.layout.dialog_delete_db);
        deleteDBDialog.setCancelable(true);

        //Buttons
        btn_cancel = deleteDBDialog.findViewById(R.id.btn_cancel);
        btn_ok = deleteDBDialog.findViewById(R.id.btn_ok);

        //Click Listeners
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }//Open delete db dialog ends


    /**
     * Passes results, including request code 101 from the export mail chooser, straight to the
     * superclass with no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resumes whichever paid action btn_clicked recorded. If neither action was recorded
     * (btn_clicked still null), nothing happens.
     */
    @Override
    public void paymentDone() {

        if (btn_clicked == Btn_clicked.NUKE_DATABASE) {
            AppDelegate.Log("onActivityResult", " NUKE database Calling");
            openDeleteDBDialog();
            deleteDBDialog.show();
        } else if (btn_clicked == Btn_clicked.EXPORT_ZIP) {
            AppDelegate.Log("onActivityResult", " EXPORT ZIP Calling");
            new ExportZipAsync().execute();
        }
    }

    /**
     * Copies the asset into the app's internal files folder under the same name, replacing any
     * earlier copy, then opens it through a FileProvider URI so another app can read a private
     * file.
     */
    private void CopyReadAssets(String fileName) {
        AssetManager assetManager = getActivity().getAssets();

        File outFile = new File(getActivity().getFilesDir(), fileName);

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(fileName);
            out = getActivity().openFileOutput(outFile.getName(), Context.MODE_PRIVATE);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // A copy failure is only logged, and the method still goes on to try opening whatever
            // file is present.
            Log.e("tag", e.getMessage());
        }

        Uri photoURI = null;

        try {
            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws and the error is logged.
            photoURI = FileProvider.getUriForFile(getActivity(),
                    "com.minonor",
                    outFile);

            Intent intent = new Intent(Intent.ACTION_VIEW, photoURI);
            // The read-permission flag lets the viewer open the content URI, and NO_HISTORY keeps
            // the viewer out of the back stack.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } catch (Exception ex) {
            AppDelegate.LogE(ex);
        }


    }

    /**
     * Streams in 1 KB chunks until read returns -1, writing only the bytes actually read; closing
     * both streams is left to the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Export task: onPreExecute shows a progress dialog on the UI thread, doInBackground runs
     * exportImages off the main thread, and onPostExecute hides the dialog and acts on the
     * "yes"/"no" result.
     */
    private class ExportZipAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppDelegate.showProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {
            return exportImages();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            AppDelegate.hideProgressDialog(getActivity());
            // The check ignores case, but exportImages only ever returns lowercase "yes" or "no".
            if (s.equalsIgnoreCase("yes")) {
                String sdCardRoot = Environment.getExternalStorageDirectory().toString();
                File zipPath = new File(sdCardRoot + "/PressureCertificates.zip");
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("application/image");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // The zip is attached as a file URI to its fixed external storage path, and the
                // mail chooser is started with request code 101.
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zipPath));
                try {
                    startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 101);
                } catch (ActivityNotFoundException ex) {
                    AppDelegate.LogE(ex);
                }

            } else {
                // A "no" result covers an empty staging folder, a missing folder and a failed zip,
                // all with the same message.
                AppDelegate.showToast(getActivity(), "There are no certificates");
            }
        }
    }

}
