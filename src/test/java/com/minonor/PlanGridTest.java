/*
 * Tests linking a new project to a PlanGrid project through the sign-in WebView. They also cover
 * uploading a signed certificate's PDF to the linked project before emailing it, and two failure
 * paths: a refused token and a sign-in page that reports an error. Before each test, planGrid is
 * built from the projects.json resource and its url() is set as the plangrid.url system property;
 * after each test the property is cleared and planGrid stopped. signIn plays the browser: it takes
 * the WebviewActivity intent the app started and fetches the redirect target itself when no page
 * is given. It then hands that activity's result back to MainActivity.
 */
package com.minonor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.minonor.activities.MainActivity;
import com.minonor.activities.WebviewActivity;
import com.minonor.database.IU_DataBase;
import com.minonor.fragments.ProjectSelectDialoge;
import com.minonor.shared_preferences.CECA_SharedPreferences;
import com.plangrid.PlanGridStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanGridTest {

    /**
     * The project uid a linked project must store; uploads for the linked project are looked up
     * under it.
     */
    private static final String HARBOR_UID = "0bd5a4c6-5f2e-4b8d-9d3a-1a2b3c4d5e6f";

    /**
     * Built fresh for each test; file(uid) gives the bytes received for a project, or null when
     * nothing arrived.
     */
    private PlanGridStandIn planGrid;

    @Before
    public void startStandIn() throws Exception {
        planGrid = new PlanGridStandIn(new File(getClass().getResource("/plangrid/projects.json").toURI()));
        // Set before AppDriver.start, so the activity started in each test sees this address.
        System.setProperty("plangrid.url", planGrid.url());
    }

    @After
    public void stopStandIn() {
        // Cleared so later tests in the same JVM do not inherit this address.
        System.clearProperty("plangrid.url");
        planGrid.stop();
    }

    /** J3: a new project is linked to a PlanGrid project after signing in; its row turns blue. */
    @Test
    public void linkNewProjectToPlanGrid() throws Exception {
        MainActivity activity = AppDriver.start();
        linkNewProject(activity);

        // A non-empty token is kept after signing in.
        assertTrue(new CECA_SharedPreferences(activity).getTokenStringValue().length() > 0);
        // The saved project stores the uid of the PlanGrid project it was linked to.
        assertEquals(HARBOR_UID, new IU_DataBase(activity).FetchAllProjectList().get(0).getPlanGridProID());
        // getChildAt(0) is the first laid-out row, the only project here.
        View row = ((ListView) activity.findViewById(R.id.list_projects)).getChildAt(0);
        assertEquals(activity.getResources().getColor(R.color.blue_project),
                ((ColorDrawable) row.findViewById(R.id.ll_project).getBackground()).getColor());
    }

    /** J10: signing a linked project's certificate uploads its PDF to PlanGrid, then the email chooser opens. */
    @Test
    public void signAndEmailUploadsToLinkedProject() throws Exception {
        MainActivity activity = AppDriver.start();
        linkNewProject(activity);
        signCertificate(activity);
        AppDriver.click(activity.img_at_sign);

        // waitFor keeps polling until the lambda gives non-null, because the chooser opens only
        // after the upload finishes.
        AppDriver.waitFor(() -> AppDriver.chooser(activity));
        Uri pdf = AppDriver.chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF attached to the email must match, byte for byte, what planGrid received for the
        // linked project.
        assertArrayEquals(Files.readAllBytes(new File(pdf.getPath()).toPath()), planGrid.file(HARBOR_UID));
    }

    /** J10: when PlanGrid refuses the token its message is shown, and OK still emails the PDF. */
    @Test
    public void refusedUploadShowsMessageThenEmails() throws Exception {
        MainActivity activity = AppDriver.start();
        linkNewProject(activity);
        // Overwrites the token kept after sign-in with one planGrid refuses.
        new CECA_SharedPreferences(activity).putTokenStringValue("expired");
        signCertificate(activity);
        AppDriver.click(activity.img_at_sign);

        // Gives null until an AlertDialog is the latest dialog, so waitFor keeps polling.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? Boolean.TRUE : null);
        assertEquals("The access token is not valid.", AppDriver.alertText());
        // Before OK, nothing is uploaded and no chooser is open.
        assertNull(planGrid.file(HARBOR_UID));
        assertNull(AppDriver.chooser(activity));
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        // OK still leads to the email chooser.
        assertTrue(AppDriver.chooser(activity) != null);
    }

    /** J3: a sign-in page that reports an error with no state parameter: its message shows, no token is kept. */
    @Test
    public void signInErrorWithoutStateShowsMessage() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.btn_new_form);
        AppDriver.click(activity.img_add);
        // The link button of the new project dialog, pressed without naming a project.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_plangrid_link));
        // The error arrives in the URL fragment with no state parameter; its description's "+"
        // signs are read as spaces.
        signIn(activity, "http://redirect.example#error=access_denied&error_description=The+user+denied+access");

        assertEquals("The user denied access", ShadowToast.getTextOfLatestToast());
        // The token stays the empty string.
        assertEquals("", new CECA_SharedPreferences(activity).getTokenStringValue());
    }

    /** Welcome > New Form > New Project named Harbor, linked to the first PlanGrid project (signing in first). */
    private static void linkNewProject(MainActivity activity) throws Exception {
        AppDriver.click(activity, R.id.btn_new_form);
        AppDriver.click(activity.img_add);
        // Kept because the sign-in and selection dialogs that follow become the latest dialog,
        // while the create button stays on this one.
        Dialog projectDialog = ShadowDialog.getLatestDialog();
        ((EditText) projectDialog.findViewById(R.id.edt_project_name)).setText("Harbor");
        AppDriver.click(projectDialog.findViewById(R.id.btn_plangrid_link));
        // A null page means the server's real redirect is followed.
        signIn(activity, null);
        // Polls until the project selection dialog is attached under its TAG.
        DialogFragment select = AppDriver.waitFor(() -> (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProjectSelectDialoge.TAG));
        RecyclerView rows = (RecyclerView) select.getDialog().findViewById(R.id.mRecyclerView);
        // The first row is the PlanGrid project whose uid linkNewProjectToPlanGrid expects as
        // HARBOR_UID.
        AppDriver.click(rows.getChildAt(0).findViewById(R.id.listProject));
        AppDriver.click(projectDialog.findViewById(R.id.btn_create));
    }

    /** Project > new location > new certificate > save and sign > one signature added. */
    private static void signCertificate(MainActivity activity) {
        AppDriver.formIn(activity, "Harbor", "Boiler room");
        AppDriver.click(activity, R.id.btn_cancel);
        AppDriver.sign(activity, "Inspector", "Dana Reyes");
    }

    /** The browser's part: load the authorize URL the WebView was given, follow its redirect (or end on page if given), finish the page. */
    private static void signIn(MainActivity activity, String page) throws Exception {
        // The intent the link button started for a result, expected to be for WebviewActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Builds that activity from the same intent, so it loads the authorize URL as it would on
        // a device.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, started.intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        if (page == null) {
            // Redirects are turned off, so the response's Location header is read rather than
            // followed; that header is the page a browser would end on.
            HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
            connection.setInstanceFollowRedirects(false);
            page = connection.getHeaderField("Location");
            connection.disconnect();
        }
        // Calls the WebView client as a finished page load would; the activity must finish on it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        assertTrue(web.isFinishing());
        // Passes the web activity's result code and intent to MainActivity, as the system does
        // when an activity started for a result finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        AppDriver.idle();
    }
}
