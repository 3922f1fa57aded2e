/*
 * Robolectric tests for the certificate screens of one project location: saving new certificates,
 * sorting the list by each column, editing, duplicating and deleting, opening forms whose photo
 * files are gone, and picking code requirements per category. The static helpers drive the UI
 * through AppDriver and ProjectsTest. After each step they assert which fragment is current, so
 * the next step acts on the screen it expects. Saved values are checked in two places: in the list
 * rows and in the database via IU_DataBase.FetchAllCertificationList(1, 1). Every test first
 * builds a project and a location, then works on certificates inside that location.
 */
package com.minonor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Tags;
import com.minonor.database.IU_DataBase;
import com.minonor.fragments.CertificationListFragment;
import com.minonor.fragments.CodeRequirementFragment;
import com.minonor.fragments.DuplicateFormPressureFragment;
import com.minonor.fragments.LocationFragment;
import com.minonor.fragments.NewFormPressureFragment;
import com.minonor.models.FormModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets AppDriver.screenshot and the image views draw real bitmaps instead of
 * empty stubs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormsTest {

    /**
     * Writes the field with setText, without key events; if the id is not in the current
     * hierarchy, findViewById returns null and the call throws.
     */
    static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** On the open form: picks a category chip, then the first code requirement row of it; gives its text. */
    static String pickCode(MainActivity activity, int chip) {
        // The chip must be clicked before btn_code_req, because the requirement screen lists the
        // codes of the selected category.
        AppDriver.click(activity, chip);
        AppDriver.click(activity, R.id.btn_code_req);
        // Checking the fragment first means a failed navigation is reported here, not as a null
        // list below.
        assertTrue(AppDriver.current(activity) instanceof CodeRequirementFragment);
        ListView codes = (ListView) activity.findViewById(R.id.list_code);
        // An empty list would make row 0 null and the text read below would throw.
        assertTrue(codes.getAdapter().getCount() > 0);
        View first = ProjectsTest.row(codes, 0);
        String system = ((TextView) first.findViewById(R.id.txt_code_name)).getText().toString();
        // The click returns to the form; idle lets that fragment transaction finish before the
        // caller reads the form.
        codes.performItemClick(first, 0, 0);
        AppDriver.idle();
        // Collapses any run of whitespace to one space, so "A\n  B " becomes "A B". The name can
        // then be found in the form's comment text however the row wrapped it.
        return system.replaceAll("\\s+", " ").trim();
    }

    /** From the certificate list: New certificate, fill it in, pick a code, save. */
    static void newCertificate(MainActivity activity, String customer, String system, boolean passed) {
        // img_add on the certificate list opens a blank form.
        AppDriver.click(activity.img_add);
        assertTrue(AppDriver.current(activity) instanceof NewFormPressureFragment);
        // The fields are typed before pickCode leaves for the requirement screen;
        // certificateSaveDuplicateDelete shows the typed values are still saved after that round
        // trip.
        type(activity, R.id.edt_customer, customer);
        type(activity, R.id.edt_loc_address, "12 Quay Street");
        type(activity, R.id.edt_installer, "J. Smith");
        type(activity, R.id.edt_system_type, system);
        type(activity, R.id.edt_plan, "P-101");
        type(activity, R.id.edt_spec, "S-7");
        pickCode(activity, R.id.txt_plumbing);
        // Only a passed certificate clicks img_passed; otherwise the form keeps its default
        // status.
        if (passed) {
            AppDriver.click(activity, R.id.img_passed);
        }
        // Save must both show the toast and return to the list, because later helpers read that
        // list.
        AppDriver.click(activity, R.id.btn_save);
        assertEquals("Form saved successfully !", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.current(activity) instanceof CertificationListFragment);
    }

    static ListView certificates(MainActivity activity) {
        // This id exists only while the certificate list is showing; on another screen the result
        // is null.
        return (ListView) activity.findViewById(R.id.list_projects_form);
    }

    /**
     * Reads customer names in adapter order through row(), so each position must be laid out on
     * screen, or its row is null.
     */
    static List<String> customers(MainActivity activity) {
        ListView list = certificates(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) ProjectsTest.row(list, i).findViewById(R.id.txt_customer)).getText().toString());
        }
        return names;
    }

    static void openRow(MainActivity activity, int position) {
        ListView list = certificates(activity);
        // The position is also passed as the item id; the click opens the saved certificate in the
        // same form fragment used for new ones.
        list.performItemClick(ProjectsTest.row(list, position), position, position);
        AppDriver.idle();
        assertTrue(AppDriver.current(activity) instanceof NewFormPressureFragment);
    }

    // J5
    @Test
    public void certificateListSortsAndOpens() throws Exception {
        MainActivity activity = ProjectsTest.openCertificates("Harbour Hotel", "Boiler room");
        newCertificate(activity, "Beta Ltd", "Gas", false);
        // The date sort key has one-second resolution.
        Thread.sleep(1000);
        newCertificate(activity, "Alpha Ltd", "Water", true);
        // Before any sort is chosen, the customer saved second is listed first.
        assertEquals("[Alpha Ltd, Beta Ltd]", customers(activity).toString());
        AppDriver.screenshot(activity, "certificates");

        // A header click picks the sort key and each img_sort press sorts by it, the second press
        // reversing the first. By date, the certificate saved first comes first, then last.
        AppDriver.click(activity, R.id.txt_date);
        AppDriver.click(activity, R.id.img_sort);
        assertEquals("[Beta Ltd, Alpha Ltd]", customers(activity).toString());
        AppDriver.click(activity, R.id.img_sort);
        assertEquals("[Alpha Ltd, Beta Ltd]", customers(activity).toString());
        // By customer name, the first press gives alphabetical order and the second reverses it.
        AppDriver.click(activity, R.id.txt_customer);
        AppDriver.click(activity, R.id.img_sort);
        assertEquals("[Alpha Ltd, Beta Ltd]", customers(activity).toString());
        AppDriver.click(activity, R.id.img_sort);
        assertEquals("[Beta Ltd, Alpha Ltd]", customers(activity).toString());
        // By system, the row typed "Gas" comes before the one typed "Water".
        AppDriver.click(activity, R.id.txt_system);
        AppDriver.click(activity, R.id.img_sort);
        assertEquals("[Beta Ltd, Alpha Ltd]", customers(activity).toString());
        // The status sort puts the certificate marked passed first.
        AppDriver.click(activity, R.id.txt_status);
        AppDriver.click(activity, R.id.img_sort);
        assertEquals("[Alpha Ltd, Beta Ltd]", customers(activity).toString());

        IU_DataBase db = new IU_DataBase(activity);
        // The color code is read before any edit so it can be compared after saving.
        String code = db.FetchAllCertificationList(1, 1).get(0).getColor_code();
        // After the status sort, row 1 holds the unpassed certificate, the one saved first.
        openRow(activity, 1);
        // Opening a saved row reuses the form fragment, now with the edit header.
        assertEquals("Edit Form", activity.txt_header.getText().toString());
        assertEquals("Beta Ltd", ((EditText) activity.findViewById(R.id.edt_customer)).getText().toString());
        type(activity, R.id.edt_customer, "Gamma Ltd");
        AppDriver.click(activity, R.id.btn_save);
        assertEquals("Form saved successfully !", ShadowToast.getTextOfLatestToast());
        // The edit updates the row in place: still two certificates, no third.
        assertEquals(2, certificates(activity).getAdapter().getCount());
        assertTrue(customers(activity).contains("Gamma Ltd"));
        // Every stored form must still carry the color code read before the edit, so both
        // certificates share it and the edit left it alone.
        for (FormModel form : db.FetchAllCertificationList(1, 1)) {
            assertEquals(code, form.getColor_code());
        }
        // img_left steps back from the certificate list to the location list.
        AppDriver.click(activity.img_left);
        assertTrue(AppDriver.current(activity) instanceof LocationFragment);
    }

    // J6
    @Test
    public void certificateSaveDuplicateDelete() throws Exception {
        MainActivity activity = ProjectsTest.openCertificates("Harbour Hotel", "Boiler room");
        newCertificate(activity, "Alpha Ltd", "Water", true);
        IU_DataBase db = new IU_DataBase(activity);
        // The only certificate so far, read straight from the database.
        FormModel saved = db.FetchAllCertificationList(1, 1).get(0);
        assertEquals("12 Quay Street", saved.getFormLocAddr());
        assertEquals("J. Smith", saved.getInstaller());
        assertEquals("P-101", saved.getPlan());
        assertEquals("S-7", saved.getSpec());
        // A passed certificate stores its status as the string "1".
        assertEquals("1", saved.getPassed_status());
        // The chosen category chip is stored as its label text.
        assertEquals(activity.getString(R.string.plumbing), saved.getPlumbing());
        assertTrue(saved.getColor_code().contains("SYSTEM"));

        openRow(activity, 0);
        AppDriver.screenshot(activity, "form");
        // btn_more_option opens a dialog; its buttons are reached through
        // ShadowDialog.getLatestDialog.
        AppDriver.click(activity, R.id.btn_more_option);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_duplicate));
        // Duplicate opens a new form prefilled from the open certificate.
        assertTrue(AppDriver.current(activity) instanceof DuplicateFormPressureFragment);
        assertEquals("Alpha Ltd", ((EditText) activity.findViewById(R.id.edt_customer)).getText().toString());
        AppDriver.click(activity, R.id.btn_save);
        assertEquals("Form saved successfully !", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.current(activity) instanceof CertificationListFragment);
        // Two rows now, both with the same customer.
        assertEquals("[Alpha Ltd, Alpha Ltd]", customers(activity).toString());
        // The copy keeps the source's color code.
        assertEquals(saved.getColor_code(), db.FetchAllCertificationList(1, 1).get(1).getColor_code());

        openRow(activity, 0);
        AppDriver.click(activity, R.id.btn_more_option);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        // Delete asks for confirmation first; the positive button confirms it.
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Form deleted successfully !", ShadowToast.getTextOfLatestToast());
        // Only the copy remains.
        assertEquals(1, certificates(activity).getAdapter().getCount());
    }

    // J5: the list opened without arguments still starts a new certificate
    @Test
    public void certificateListWithoutArgumentsAddsCertificate() {
        MainActivity activity = AppDriver.start();
        // Shows the list fragment with no arguments, so no project or location is handed to it;
        // the add button must still open a form.
        AppDelegate.showFragment(activity, new CertificationListFragment(), CertificationListFragment.class.getSimpleName());
        AppDriver.idle();
        AppDriver.click(activity.img_add);
        assertTrue(AppDriver.current(activity) instanceof NewFormPressureFragment);
    }

    // J6: a photo file gone from storage: the saved form opens, and its duplicate resumes
    @Test
    public void formsOpenWithTheirPhotoFileGone() throws Exception {
        MainActivity activity = ProjectsTest.openCertificates("Harbour Hotel", "Boiler room");
        AppDriver.click(activity.img_add);
        type(activity, R.id.edt_customer, "Alpha Ltd");
        type(activity, R.id.edt_system_type, "Water");
        // image1 starts the camera; answerCamera returns a 64×48 blue bitmap, and btn_ok confirms
        // the picker and goes back to the form.
        AppDriver.click(activity, R.id.image1);
        AppDriver.answerCamera(activity, 64, 48, Color.BLUE);
        AppDriver.click(activity, R.id.btn_ok);
        AppDriver.click(activity, R.id.btn_save);
        // delete() returning true proves the saved path pointed at a real file; after it, the
        // stored path refers to nothing.
        assertTrue(new File(new IU_DataBase(activity).FetchAllCertificationList(1, 1).get(0).getImage1()).delete());
        // The saved form must still open with its fields although its slot 1 file is missing.
        openRow(activity, 0);
        assertEquals("Alpha Ltd", ((EditText) activity.findViewById(R.id.edt_customer)).getText().toString());

        AppDriver.click(activity, R.id.btn_more_option);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_duplicate));
        AppDriver.click(activity, R.id.image1);
        AppDriver.answerCamera(activity, 64, 48, Color.BLUE);
        AppDriver.click(activity, R.id.btn_ok);
        // Tags.formModel holds the form being edited, here the duplicate with its new slot 1 path;
        // deleting that file leaves the in-memory form pointing at nothing.
        assertTrue(new File(Tags.formModel.getImage1()).delete());
        // image2 opens the picker for slot 2; back must then return to the duplicate form.
        AppDriver.click(activity, R.id.image2);
        activity.onBackPressed();
        AppDriver.idle();
        assertTrue(AppDriver.current(activity) instanceof DuplicateFormPressureFragment);
    }

    // J7
    @Test
    public void codeRequirementPerCategory() throws Exception {
        MainActivity activity = ProjectsTest.openCertificates("Harbour Hotel", "Boiler room");
        AppDriver.click(activity.img_add);
        // Mechanical is the category preselected on a new form.
        assertTrue(activity.findViewById(R.id.txt_mechanical).isSelected());
        AppDriver.click(activity, R.id.btn_code_req);
        // The requirement screen's header names the selected category.
        assertEquals("MECHANICAL REQUIREMENTS", ((TextView) activity.findViewById(R.id.txt_project)).getText().toString());
        // Back returns to the form; idle lets the pop finish before the next click.
        activity.onBackPressed();
        AppDriver.idle();
        int[] chips = {R.id.txt_plumbing, R.id.txt_mechanical, R.id.txt_process, R.id.txt_upc,
                R.id.txt_umc, R.id.txt_imc, R.id.txt_ipc};
        // Runs parallel to chips: only the last four categories offer a PDF, and null marks one
        // with none.
        String[] pdfs = {null, null, null, "UPC.pdf", "UMC.pdf", "IMC.pdf", "IPC.pdf"};
        for (int i = 0; i < chips.length; i++) {
            // pickCode returns to the same unsaved form each time, so every category is tried on
            // one form.
            String system = pickCode(activity, chips[i]);
            assertTrue(AppDriver.current(activity) instanceof NewFormPressureFragment);
            String shown = ((TextView) activity.findViewById(R.id.txt_code_comments)).getText().toString();
            // The shown text is the failure message, so a mismatch prints what the form displayed.
            assertTrue(shown, shown.contains(system));
            if (pdfs[i] != null) {
                // The requirement screen is reopened because img_pdf lives there, not on the form.
                AppDriver.click(activity, R.id.btn_code_req);
                AppDriver.click(activity, R.id.img_pdf);
                // getNextStartedActivity takes, and removes, the latest intent Robolectric
                // recorded.
                Intent view = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals("content://com.minonor/", view.getData().toString().substring(0, 22));
                assertTrue(view.getData().toString().endsWith(pdfs[i]));
                // Back from the requirement screen to the form before the next chip.
                activity.onBackPressed();
                AppDriver.idle();
            }
        }
    }
}
