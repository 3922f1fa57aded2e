/*
 * Drives the sign-and-email screen end to end under Robolectric, from a filled certificate to the
 * PDF it produces. Helpers fill a new certificate, attach camera photos and tap the email button.
 * The tests then check the prompts and signature rows, the PDF the worker writes, and what the
 * database and its external copy store afterwards. Each test starts its own MainActivity through
 * AppDriver, and the helpers expect a certain screen: newForm, takePhoto and addAdditionalPhotos
 * leave the form showing, and sendAndWaitForChooser needs the sign screen. Each PDF is read back
 * with iText, and its text is searched for the values the helpers typed in.
 */
package com.minonor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.minonor.activities.MainActivity;
import com.minonor.application_class.AppDelegate;
import com.minonor.constants.Tags;
import com.minonor.customDialog.SignatureDialog;
import com.minonor.customDialog.SubcriptionDialog;
import com.minonor.customDialog.UpgradeDialogBox;
import com.minonor.database.IU_DataBase;
import com.minonor.models.AdditionalPhotoModel;
import com.minonor.models.FormModel;
import com.minonor.fragments.AdditionalPhotoFragment;
import com.minonor.fragments.NewFormPressureFragment;
import com.minonor.fragments.Sign_Email_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode renders real pixels, which the screenshots, the camera images and the
 * signature pad bitmap depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignEmailTest {

    /** Welcome > New Form > project > location > new certificate, filled in. */
    private static void newForm(MainActivity activity) {
        // The project and location names passed here are later searched for in the PDF text,
        // alongside the fields filled in below.
        AppDriver.newForm(activity, "Harbor Tower", "Level 2 East");
        // The form fields are looked up through the displayed fragment's view rather than the
        // activity.
        View view = AppDriver.current(activity).getView();
        ((EditText) view.findViewById(R.id.edt_customer)).setText("Riverside Hospital");
        ((EditText) view.findViewById(R.id.edt_loc_address)).setText("12 Quay Road");
        ((EditText) view.findViewById(R.id.edt_installer)).setText("Ada Pipes");
        ((EditText) view.findViewById(R.id.edt_system_type)).setText("Sprinkler main");
        ((EditText) view.findViewById(R.id.edt_plan)).setText("P-7");
        ((EditText) view.findViewById(R.id.edt_comments)).setText("Held 200 psi for two hours");
    }

    /** Slot 1 photo: the picker's camera button, the host's camera writing a JPEG, OK. */
    private static void takePhoto(MainActivity activity) throws Exception {
        // Slot 1's image opens the picker, and rl_camera takes the camera path rather than the
        // gallery.
        AppDriver.click(activity, R.id.image1);
        AppDriver.click(activity, R.id.rl_camera);
        // The 160 by 120 size given here is what signMakesPdfAndEmailsIt later finds as a 160x120
        // image on PDF page 1.
        AppDriver.answerCamera(activity, 160, 120, Color.rgb(40, 110, 180));
        ((EditText) activity.findViewById(R.id.edt_comment)).setText("Gauge at riser");
        // OK stores the photo with the caption typed above, and that caption is searched for in
        // the PDF.
        AppDriver.click(activity, R.id.btn_ok);
    }

    /** Taps "@" and waits for the PDF worker to start the email chooser. */
    private static Intent sendAndWaitForChooser(MainActivity activity) throws Exception {
        // Each call to getNextStartedActivityForResult removes the entry it returns, so this loop
        // empties the queue. Without it, the read below could return the camera or signature
        // intent instead of the chooser.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // earlier starts (camera, signature screens) are not the chooser
        }
        AppDriver.click(activity.img_at_sign);
        // peek leaves the entry queued, so waitFor only watches for the worker's start to arrive,
        // and the get call on the next line both reads it and removes it.
        AppDriver.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no email chooser", started);
        // freeLimitNeedsSubscription sends a result back to this same intent through
        // receiveResult, which ties that result to this request code.
        assertEquals(activity.REQUEST_CODE_FOR_KEYBORAD_HIDE, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // Callers unwrap EXTRA_INTENT from this chooser to reach the send intent inside it.
        return started.intent;
    }

    /** The text of every page, in order. */
    private static String pdfText(PdfReader reader) throws Exception {
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs from 1 up to getNumberOfPages inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            // The newline between pages keeps the last word of one page from running into the
            // first word of the next during the searches.
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        return text.toString();
    }

    /** J10: sign a saved certificate, make the PDF and send it by email. */
    @Test
    public void signMakesPdfAndEmailsIt() throws Exception {
        MainActivity activity = AppDriver.start();
        newForm(activity);
        takePhoto(activity);
        // Cancel on the filled form moves on to the sign screen, which shows the customer that
        // newForm typed in.
        AppDriver.click(activity, R.id.btn_cancel);
        assertTrue(AppDriver.current(activity) instanceof Sign_Email_Fragment);
        assertEquals("Riverside Hospital", ((TextView) activity.findViewById(R.id.customer_value)).getText().toString());
        AppDriver.screenshot(activity, "sign_email");

        // Tapping the email button with no signature yet only raises the add-a-signature alert.
        AppDriver.click(activity.img_at_sign);
        assertEquals(activity.getString(R.string.pls_add_signature), AppDriver.alertText());
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);

        // The dialog's add button checks in a fixed order: the title first, then the name, then
        // the drawn signature, each with its own alert. Only when all three are present does the
        // dialog finish.
        SignatureDialog dialog = AppDriver.openSignatureDialog(activity);
        AppDriver.click(dialog, R.id.addBtn);
        assertEquals(activity.getString(R.string.enterTitle_txt), AppDriver.alertText());
        ((EditText) dialog.findViewById(R.id.title_txt)).setText("Inspector");
        AppDriver.click(dialog, R.id.addBtn);
        assertEquals(activity.getString(R.string.enterName_txt), AppDriver.alertText());
        ((EditText) dialog.findViewById(R.id.name_txt)).setText("Jo Park");
        AppDriver.click(dialog, R.id.addBtn);
        assertEquals(activity.getString(R.string.pls_add_signature), AppDriver.alertText());
        // draw puts strokes on the pad so that it is no longer empty, which is the last check the
        // add button makes.
        AppDriver.draw((SignaturePad) dialog.findViewById(R.id.sigture_layout));
        AppDriver.click(dialog, R.id.addBtn);
        assertTrue(dialog.isFinishing());

        // A second signer is added the same way, which gives two rows in signatureAddLyout.
        AppDriver.sign(activity, "Foreman", "Sam Lee");
        LinearLayout signatures = (LinearLayout) activity.findViewById(R.id.signatureAddLyout);
        assertEquals(2, signatures.getChildCount());
        // the screen resumes, as on return from the signature screen: still two rows
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // idle runs the main-thread work queued by the pause and resume, so the row count is read
        // after any rebuild of the rows.
        AppDriver.idle();
        assertEquals(2, signatures.getChildCount());
        AppDriver.screenshot(activity, "sign_email_signed");
        // Row index 1 is the second signer. After the removal is confirmed, that name must be
        // absent from the PDF, as checked further down.
        AppDriver.click(signatures.getChildAt(1).findViewById(R.id.removeBtn));
        assertEquals(activity.getString(R.string.sure_to_remove), AppDriver.alertText());
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, signatures.getChildCount());

        // Going to Additional Photos and back rebuilds the sign screen, so the layout is looked up
        // again and must still hold just the one remaining row.
        AppDriver.click(activity, R.id.btn_additional_photos);
        assertTrue(AppDriver.current(activity) instanceof AdditionalPhotoFragment);
        activity.onBackPressed();
        AppDriver.idle();
        signatures = (LinearLayout) activity.findViewById(R.id.signatureAddLyout);
        assertEquals(1, signatures.getChildCount());

        Intent email = sendAndWaitForChooser(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("application/pdf", email.getType());
        // EXTRA_STREAM holds a file Uri here, so getPath gives a path on disk, and the PDF has to
        // sit directly under external storage's Dir folder.
        File pdf = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Dir"), pdf.getParentFile());
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String text = pdfText(reader);
        // The signer's entry is expected as the title and the name joined by one space.
        for (String value : new String[]{"Harbor Tower", "Level 2 East", "Riverside Hospital", "12 Quay Road",
                "Ada Pipes", "Sprinkler main", "P-7", "Held 200 psi for two hours", "Inspector Jo Park"}) {
            assertTrue(value, text.contains(value));
        }
        assertFalse(text.contains("Sam Lee"));
        // the comment once, though the sign screen was built again after Additional Photos
        assertEquals(1, text.split("Held 200 psi for two hours", -1).length - 1);
        // page 1: the form, its photo (caption "Gauge at riser") and the signature; page 2: the comment
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(text.contains("Gauge at riser"));
        // Page 1's XObject dictionary maps resource names to image streams, and the width and
        // height of each are collected as text such as "160x120 280x80 ".
        PdfDictionary xobjects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        StringBuilder images = new StringBuilder();
        for (PdfName key : xobjects.getKeys()) {
            PdfDictionary image = xobjects.getAsStream(key);
            images.append(image.get(PdfName.WIDTH)).append('x').append(image.get(PdfName.HEIGHT)).append(' ');
        }
        // The camera photo keeps its 160 by 120 pixel size inside the PDF.
        assertTrue(images.toString(), images.toString().contains("160x120 "));
        // the signature, drawn on the pad's 7:2 shape, beside its signer's name
        assertTrue(images.toString(), images.toString().contains("280x80 "));
        // The PDF is kept under target/screenshots for inspection, and REPLACE_EXISTING lets later
        // runs overwrite it.
        Files.copy(pdf.toPath(), new File("target/screenshots/sign.pdf").toPath(), StandardCopyOption.REPLACE_EXISTING);

        // Once the PDF is sent, the stored form has pdf_status 1, the PDF's own file name, and a
        // PDF date equal to its form date.
        FormModel saved = new IU_DataBase(activity).selectMaxIdData();
        assertEquals(1, saved.pdf_status);
        assertEquals(pdf.getName(), saved.getPdfname());
        assertEquals(saved.getDate(), saved.getPdfDate());
        File copy = new File(Environment.getExternalStorageDirectory(), "Pictures/.minonorDemo.sqlite");
        // The external copy under Pictures is opened read-only. A row in it with pdf_status 1 must
        // carry the same file name, so the copy was refreshed after the PDF was made.
        SQLiteDatabase backup = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = backup.rawQuery("SELECT pdf_name FROM PressureTable WHERE pdf_status = ?", new String[]{"1"});
        assertTrue(row.moveToFirst());
        assertEquals(pdf.getName(), row.getString(0));
        row.close();
        backup.close();
    }

    /** From the form: additional photos in the first count slots, noted "Valve V1x" and on; back to the form. */
    private static void addAdditionalPhotos(MainActivity activity, int count) throws Exception {
        AppDriver.click(activity, R.id.btn_additional_photos);
        for (int slot = 0; slot < count; slot++) {
            // The grid is looked up again on every pass because returning from each photo can
            // rebuild the screen.
            RecyclerView grid = activity.findViewById(R.id.rvImages);
            // findViewHolderForAdapterPosition returns null for a position that is not laid out.
            // Scrolling there and idling first ensures the slot has a bound holder.
            grid.scrollToPosition(slot);
            AppDriver.idle();
            AppDriver.click(grid.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.rlImage));
            // Widths of 80 plus the slot number give each photo its own size (80x60, 81x60 and so
            // on) and its own color.
            AppDriver.answerCamera(activity, 80 + slot, 60, Color.rgb(20 * slot, 90, 160));
            ((EditText) activity.findViewById(R.id.edt_comment)).setText("Valve V" + (slot + 1) + "x");
            AppDriver.click(activity, R.id.btn_ok);
        }
        // Back leaves the photo grid for the form again.
        activity.onBackPressed();
        AppDriver.idle();
    }

    /** J10: four additional photos, slot 1's and the first additional photo's files gone: the sign screen opens, and each PDF made on it holds the other photos. */
    @Test
    public void pdfsWithPhotoFilesGoneAndFourAdditionalPhotos() throws Exception {
        MainActivity activity = AppDriver.start();
        newForm(activity);
        takePhoto(activity);
        addAdditionalPhotos(activity, 4);
        // Slot 1's image file is deleted through the form model held in Tags, while the form is
        // still showing.
        assertTrue(new File(Tags.formModel.getImage1()).delete());
        AppDriver.click(activity, R.id.btn_cancel);
        // The additional photos are stored as a JSON array of AdditionalPhotoModel. The file of
        // the first entry is deleted after the form is saved by Cancel.
        String photos = new IU_DataBase(activity).selectMaxIdData().getAdditionalPhotoArray();
        assertTrue(new File(new Gson().fromJson(photos, AdditionalPhotoModel[].class)[0].getPhotoPath()).delete());
        AppDriver.sign(activity, "Inspector", "Jo Park");
        // Two PDFs are made in turn from the same screen, and each must still hold the notes of
        // photos 2 and 4, whose files remain.
        for (int pdf = 0; pdf < 2; pdf++) {
            Intent email = sendAndWaitForChooser(activity).getParcelableExtra(Intent.EXTRA_INTENT);
            String text = pdfText(new PdfReader(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
            assertTrue(text, text.contains("Valve V2x") && text.contains("Valve V4x"));
        }
    }

    /** J10: a stored form with a code requirement and no comment (NULL), opened as the Option screens open it, fills the sign screen. */
    @Test
    public void signScreenShowsCodeRequirementWithoutComment() throws Exception {
        MainActivity activity = AppDriver.start();
        newForm(activity);
        // pickCode selects the plumbing code requirement before the form is saved.
        FormsTest.pickCode(activity, R.id.txt_plumbing);
        AppDriver.click(activity, R.id.btn_save);
        FormModel form = new IU_DataBase(activity).selectMaxIdData();
        // A null comment stands for the NULL column of a form that was stored without one.
        form.setComment(null);
        Bundle args = new Bundle();
        args.putParcelable("FORM_MODEL", form);
        // The fragment receives the form under the FORM_MODEL key, which is the argument it reads,
        // instead of being reached through the form.
        AppDelegate.showFragment(activity, new Sign_Email_Fragment(), R.id.container, args, Sign_Email_Fragment.class.getSimpleName());
        AppDriver.idle();
        // The category row shows the plumbing string resource for the code that was picked.
        assertEquals(activity.getString(R.string.plumbing), ((TextView) activity.findViewById(R.id.category_value)).getText().toString());
    }

    /** J10 with eleven additional photos: the PDF holds each photo's note once, in order. */
    @Test
    public void pdfHoldsElevenAdditionalPhotosInOrder() throws Exception {
        MainActivity activity = AppDriver.start();
        newForm(activity);
        addAdditionalPhotos(activity, 11);
        AppDriver.click(activity, R.id.btn_cancel);
        AppDriver.sign(activity, "Inspector", "Jo Park");

        Intent email = sendAndWaitForChooser(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        PdfReader reader = new PdfReader(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        String text = pdfText(reader);
        // Starting at -1 lets the first note pass at any index. After that, each note must be
        // found after the one before it.
        int last = -1;
        for (int photo = 1; photo <= 11; photo++) {
            String note = "Valve V" + photo + "x";
            // Every note appears exactly once. The counting method is the same
            // split-with-limit-minus-one used in signMakesPdfAndEmailsIt.
            assertEquals(note, 1, text.split(note, -1).length - 1);
            assertTrue(note, text.indexOf(note) > last);
            last = text.indexOf(note);
        }
        // With eleven photos, the last page must hold at least the tenth and eleventh notes.
        String lastPage = PdfTextExtractor.getTextFromPage(reader, reader.getNumberOfPages());
        assertTrue(lastPage, lastPage.contains("Valve V10x") && lastPage.contains("Valve V11x"));
    }

    /**
     * DialogFragments are found by the tag set to their class's simple name. The result is null
     * when no such dialog is attached, which is what the subscription test relies on.
     */
    private static DialogFragment dialogFragment(MainActivity activity, Class<?> type) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** J11: Upgrade's plans end unpaid; after two PDFs save-and-sign needs a subscription. */
    @Test
    public void freeLimitNeedsSubscription() throws Exception {
        MainActivity activity = AppDriver.start();
        // Upgrade leads to purchase and then to the one-year plan. The subscription dialog then
        // goes away, which the test treats as the plan ending unpaid.
        AppDriver.click(activity, R.id.btn_upgrade);
        AppDriver.click(dialogFragment(activity, UpgradeDialogBox.class).getView().findViewById(R.id.purchasebtn));
        AppDriver.click(dialogFragment(activity, SubcriptionDialog.class).getView().findViewById(R.id.one_year));
        assertNull(dialogFragment(activity, SubcriptionDialog.class));

        // Two signed PDFs are made in turn. Each chooser gets RESULT_OK back through
        // receiveResult, as if the email had been sent.
        for (int pdf = 0; pdf < 2; pdf++) {
            newForm(activity);
            AppDriver.click(activity, R.id.btn_cancel);
            AppDriver.sign(activity, "Inspector", "Jo Park");
            shadowOf(activity).receiveResult(sendAndWaitForChooser(activity), Activity.RESULT_OK, null);
            AppDriver.idle();
        }

        newForm(activity);
        AppDriver.click(activity, R.id.btn_cancel);
        // On the third form, Cancel raises the subscription dialog and leaves the form showing
        // instead of opening the sign screen.
        assertNotNull(dialogFragment(activity, SubcriptionDialog.class));
        assertTrue(AppDriver.current(activity) instanceof NewFormPressureFragment);
    }
}
