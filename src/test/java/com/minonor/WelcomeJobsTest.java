/*
 * Exercises the welcome screen's remaining jobs: the saved-forms list, the zip export, the
 * database wipe, the feedback and help links, restoring from the external copy after a fresh
 * install, and screens that are only shown directly with arguments. saveForm builds a certificate
 * through the UI and returns to Welcome. signNewest marks the newest certificate as signed without
 * the sign screen: it writes a one-paragraph PDF with iText, updates the row and then runs
 * ExportSDCard. The tests check lists, started intents, toasts, files under external storage and
 * database contents, and ext resolves every checked path against external storage.
 */
package com.minonor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.database.IU_DataBase;
import com.minonor.fragments.AboutFragment;
import com.minonor.fragments.OpenPdfFragment;
import com.minonor.fragments.OptionFormFragment;
import com.minonor.fragments.OptionFromCertificateFragment;
import com.minonor.fragments.SavedFormsFragment;
import com.minonor.fragments.SavedFormsFragment1;
import com.minonor.fragments.WelcomePagePressureFragment;
import com.minonor.models.FormModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets the screenshots taken here render real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeJobsTest {

    /**
     * Paths such as Dir, PressureTest, the zip and the Pictures copy are all checked relative to
     * the external storage root.
     */
    static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Welcome > New Form > new project > its new location > new certificate, filled and saved. */
    static void saveForm(MainActivity activity, String project, String location, String customer) {
        AppDriver.newForm(activity, project, location);
        ((EditText) activity.findViewById(R.id.edt_customer)).setText(customer);
        ((EditText) activity.findViewById(R.id.edt_system_type)).setText("Sprinkler");
        // The saved toast is compared word for word, so a change to its text breaks every test
        // that saves.
        AppDriver.click(activity, R.id.btn_save);
        assertEquals("Form saved successfully !", ShadowToast.getTextOfLatestToast());
        // Screens are popped one at a time, idling after each back press so the fragment
        // transaction finishes before the check repeats.
        while (!(AppDriver.current(activity) instanceof WelcomePagePressureFragment)) {
            activity.onBackPressed();
            AppDriver.idle();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of one view in each row the list shows. */
    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for position i, so rows can be
            // read without the list being scrolled or laid out.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /** Signs the newest form as Sign_Email_Fragment does: its PDF under <ext>/Dir/ and pdf_status 1. */
    static FormModel signNewest(MainActivity activity) throws Exception {
        IU_DataBase db = new IU_DataBase(activity);
        FormModel form = db.selectMaxIdData();
        // The name is made of the location, the first word of the customer name and the id, each
        // followed by an underscore, then ".pdf". For example, location "Level 2", customer "Alpha
        // Corp" and id 1 give "Level 2_Alpha_1_.pdf".
        String pdfName = form.getLocation() + "_" + form.getC_name().split(" ")[0] + "_" + form.getId() + "_.pdf";
        // FileOutputStream cannot create the missing Dir folder, so it is created first.
        ext("Dir").mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(ext("Dir/" + pdfName)));
        document.open();
        document.add(new Paragraph("Certificate of " + form.getC_name()));
        // Closing the document finishes the PDF and closes the file stream it was written to.
        document.close();
        form.pdf_status = 1;
        form.setPdfname(pdfName);
        form.setPdfDate(form.getDate());
        form.setPdfCustName(form.getC_name());
        // The signed fields are written back to the stored row, which is what the saved-forms list
        // and the export read.
        db.User_Operation(form);
        // ExportSDCard runs after the row is updated, matching SignEmailTest, where the Pictures
        // copy already holds the signed row after sending.
        activity.ExportSDCard();
        return form;
    }

    /** Lets the export's worker thread finish and its result reach the main thread. */
    static void waitForExport(MainActivity activity) throws Exception {
        // The ternary turns the condition into TRUE or null, and waitFor waits for a non-null
        // result. Either a started activity (the share chooser) or any toast ends the wait.
        AppDriver.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null ? Boolean.TRUE : null);
    }

    // J12
    @Test
    public void savedFormsListsSignedCertificatesByProjectAndOpensThePdf() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.btn_saved_forms);
        assertTrue(AppDriver.current(activity) instanceof SavedFormsFragment1);
        // With nothing saved yet, the list shows its empty-state text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_data).getVisibility());
        activity.onBackPressed();
        AppDriver.idle();

        // Two certificates are signed and a third is saved unsigned, so the list should hold only
        // the two signed ones.
        saveForm(activity, "Tower A", "Level 2", "Alpha Corp");
        FormModel alpha = signNewest(activity);
        saveForm(activity, "Tower B", "Roof", "Beta Inc");
        signNewest(activity);
        saveForm(activity, "Tower C", "Basement", "Draft Ltd");

        AppDriver.click(activity, R.id.btn_saved_forms);
        ListView list = (ListView) activity.findViewById(R.id.list_saved_form);
        AppDriver.screenshot(activity, "saved_forms");
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The newest signed certificate comes first, with its project name shown on the row.
        assertEquals("Tower B", text(first, R.id.txt_project_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_project_name).getVisibility());

        // After choosing the customer column and tapping sort twice, the rows are expected in
        // customer order, Alpha Corp before Beta Inc.
        AppDriver.click(activity, R.id.txt_customer);
        AppDriver.click(activity, R.id.img_sort);
        AppDriver.click(activity, R.id.img_sort);
        assertEquals("[Alpha Corp, Beta Inc]", texts(list, R.id.txt_customer).toString());

        // Row 0 is now Alpha Corp's, and its click is expected to offer a PDF viewer for that
        // certificate's file under Dir.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent view = AppDriver.chosen(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(ext("Dir/" + alpha.getPdfname())), view.getData());
    }

    // J13
    @Test
    public void exportZipZipsTheSignedPdfsAndOffersToSendThem() throws Exception {
        MainActivity activity = AppDriver.start();
        // With no signed certificate, the export only shows the no-certificates toast.
        AppDriver.click(activity, R.id.btn_export_zip);
        waitForExport(activity);
        assertEquals("There are no certificates", ShadowToast.getTextOfLatestToast());

        saveForm(activity, "Tower A", "Level 2", "Alpha Corp");
        FormModel form = signNewest(activity);
        // The earlier toast is cleared so that waitForExport does not return on it before the
        // second export is done.
        ShadowToast.reset();
        AppDriver.click(activity, R.id.btn_export_zip);
        waitForExport(activity);
        Intent send = AppDriver.chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File zip = ext("PressureCertificates.zip");
        assertEquals(Uri.fromFile(zip), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The export copies each signed PDF into PressureTest and zips that folder, and the zip's
        // one entry matches the source PDF's size.
        assertTrue(ext("PressureTest/" + form.getPdfname()).isFile());
        try (ZipFile zipFile = new ZipFile(zip)) {
            assertEquals(1, zipFile.size());
            assertEquals(ext("Dir/" + form.getPdfname()).length(), zipFile.getEntry("PressureTest/" + form.getPdfname()).getSize());
        }
    }

    // J14
    @Test
    public void nukeDbAsksThenWipesDatabasePreferencesAndFiles() throws Exception {
        MainActivity activity = AppDriver.start();
        saveForm(activity, "Tower A", "Level 2", "Alpha Corp");
        signNewest(activity);
        // The export runs first so that the zip and the PressureTest folder exist before the wipe.
        ShadowToast.reset();
        AppDriver.click(activity, R.id.btn_export_zip);
        waitForExport(activity);
        File[] files = {ext("Pictures/.minonorDemo.sqlite"), ext("PressureTest"),
                ext("PressureCertificates.zip")};
        android.content.SharedPreferences prefs = activity.getSharedPreferences("MyApp", Context.MODE_PRIVATE);

        AppDriver.click(activity, R.id.btn_nuke_db);
        // Cancel closes the dialog and changes nothing: the one form, the isFirstTime preference
        // and all three files remain.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, new IU_DataBase(activity).FetchData().size());
        assertTrue(prefs.contains("isFirstTime"));
        for (File file : files) {
            assertTrue(file + " kept", file.exists());
        }

        AppDriver.click(activity, R.id.btn_nuke_db);
        // OK empties the projects and the stored forms, removes isFirstTime and deletes the
        // Pictures copy, PressureTest and the zip.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        IU_DataBase db = new IU_DataBase(activity);
        assertEquals(0, db.FetchAllProjectList().size());
        assertEquals(0, db.sortDataWithoutHeader(" ASC", 1).size());
        assertFalse(prefs.contains("isFirstTime"));
        for (File file : files) {
            assertFalse(file + " wiped", file.exists());
        }
    }

    static void assertOpensAsset(MainActivity activity, String asset) throws Exception {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The asset is handed over as a Uri under the package authority, with read permission
        // granted, rather than as a file path.
        assertEquals("com.minonor", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(asset, view.getData().getLastPathSegment());
        // The shared file in getFilesDir must be non-empty and match the packaged asset byte for
        // byte.
        byte[] shared = java.nio.file.Files.readAllBytes(new File(activity.getFilesDir(), asset).toPath());
        assertTrue(shared.length > 0);
        assertArrayEquals(activity.getAssets().open(asset).readAllBytes(), shared);
    }

    // J15
    @Test
    public void feedbackLinksManualAndAboutStartTheirIntents() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.btn_send_feedback);
        // Feedback offers a send intent whose first recipient is the feedback address.
        Intent mail = AppDriver.chosen(activity);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Each link button is matched by index with the address it is expected to open.
        int[] links = {R.id.btn_iapmo, R.id.btn_icc, R.id.btn_plangrid, R.id.btn_user_manual_video};
        String[] urls = {"http://www.iapmo.org/", "http://www.iccsafe.org", "https://www.youtube.com/watch?v=E7EIhIztA7s",
                "https://www.youtube.com/watch?v=VKmFZRNNPLw&t=59s"};
        for (int i = 0; i < links.length; i++) {
            AppDriver.click(activity, links[i]);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. Each of the first two links then starts
        // nothing and shows the connectivity toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            AppDriver.click(activity, links[i]);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("Please make sure that your device is connected to active internet connection.",
                    ShadowToast.getTextOfLatestToast());
        }

        AppDriver.click(activity, R.id.btn_user_manual);
        assertOpensAsset(activity, "PressureTestUserManual.pdf");

        AppDriver.click(activity, R.id.btn_about);
        assertTrue(AppDriver.current(activity) instanceof AboutFragment);
        AppDriver.screenshot(activity, "about");
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        View about = AppDriver.current(activity).getView();
        assertEquals("Application Version name: " + info.versionName, text(about, R.id.txt_version_name));
        assertEquals("Application Version code: " + info.versionCode, text(about, R.id.txt_version_number));
        // About has its own user-manual button, which opens the same asset as the one on Welcome,
        // along with the EULA.
        AppDriver.click(activity, R.id.btn_user_manual);
        assertOpensAsset(activity, "PressureTestUserManual.pdf");
        AppDriver.click(activity, R.id.btn_view_eula);
        assertOpensAsset(activity, "EULA.pdf");
    }

    // J16
    @Test
    public void backupCopyRestoresProjectsLocationsAndFormsOnFirstRun() throws Exception {
        MainActivity activity = AppDriver.start();
        // A location and a project removed first, so the kept ones' keys are not the first keys.
        AppDriver.click(activity, R.id.btn_new_form);
        AppDriver.addNamed(activity, "Old site");
        AppDriver.openRow(activity, "Old site");
        AppDriver.addNamed(activity, "Old room");
        // The first pass deletes row 0 inside Old site, which is Old room, and goes back. The
        // second pass deletes the Old site project itself.
        for (int i = 0; i < 2; i++) {
            AppDriver.click(ProjectsTest.row(ProjectsTest.list(activity), 0).findViewById(R.id.img_c_delete));
            AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
            AppDriver.click(activity.img_left);
        }
        saveForm(activity, "Tower A", "Level 2", "Alpha Corp");
        // Flag 1 is SQLiteDatabase.OPEN_READONLY. The copy under Pictures already holds the newly
        // saved certificate.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(ext("Pictures/.minonorDemo.sqlite").getPath(), null, 1);
        Cursor cursor = copy.rawQuery("SELECT c_name FROM PressureTable", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Alpha Corp", cursor.getString(0));
        copy.close();

        // A new install: no database, no preferences, no permissions yet; the copy outlasts it.
        activity.finish();
        Context app = RuntimeEnvironment.getApplication();
        // The app database, these preference files and every requested permission are removed,
        // while the copy on external storage is left in place.
        app.deleteDatabase("minonor.sqlite");
        for (String name : new String[]{"MyApp", "MyAppTemp", "MyTempCode", "MyTempFrag", "MyTempFragDuplicate", "token"}) {
            app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
        shadowOf((android.app.Application) app).denyPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        MainActivity again = AppDriver.start();
        IU_DataBase db = new IU_DataBase(again);
        assertEquals("Tower A", db.FetchAllProjectList().get(0).getPro_name());
        // The lookups chain through the restored keys, finding the location by project id and the
        // certificate by project and location ids, so the restored rows must still link to each
        // other.
        int projectId = db.FetchAllProjectList().get(0).getPro_id();
        assertEquals("Level 2", db.FetchAllLocationList(projectId, "Tower A").get(0).getLoc_name());
        int locationId = db.FetchAllLocationList(projectId, "Tower A").get(0).getLocTableID();
        assertEquals("Alpha Corp", db.FetchAllCertificationList(projectId, locationId).get(0).getC_name());
    }

    // Screens nothing opens, shown directly with the arguments their code reads
    @Test
    public void unopenedScreensShowWithTheirArguments() throws Exception {
        MainActivity activity = AppDriver.start();
        saveForm(activity, "Tower A", "Level 2", "Alpha Corp");
        FormModel form = signNewest(activity);

        AppDelegate.showFragment(activity, new SavedFormsFragment(), SavedFormsFragment.class.getSimpleName());
        AppDriver.idle();
        ListView list = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView)
                activity.findViewById(R.id.list_saved_form)).getWrappedList();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppDriver.idle();
        assertTrue(AppDriver.current(activity) instanceof OptionFormFragment);
        assertEquals("Option", activity.txt_header.getText().toString());

        // These screens read FORM_MODEL and ID from their arguments, and each must become the
        // displayed fragment with a built view.
        Fragment[] screens = {new OptionFromCertificateFragment(), new OpenPdfFragment()};
        for (Fragment screen : screens) {
            Bundle args = new Bundle();
            args.putParcelable("FORM_MODEL", form);
            args.putInt("ID", form.getId());
            AppDelegate.showFragment(activity, screen, R.id.container, args, screen.getClass().getSimpleName());
            AppDriver.idle();
            assertTrue(AppDriver.current(activity) == screen && screen.getView() != null);
        }
        // OpenPdfFragment shows the form's own PDF
        assertEquals(Uri.fromFile(ext("Dir/" + form.getPdfname())).toString(),
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
