/*
 * Tests for photos taken into a certificate form's slot 1 and into the additional photo grid. They
 * check the temperature, notes, date and GPS label on screen, the EXIF latitude written into the
 * file, and saving, reopening and removing a photo. AppDriver.answerCamera answers the camera.
 * giveLocation simulates a GPS fix through Robolectric's location shadow before the picker opens.
 * setTemperatureAndNotes always leaves the picker at 22 °C, so each filled slot expects "22 °C"
 * followed by the notes on the next line. Two further tests cover a camera result with no photo
 * and the picker's location requests across pause and resume.
 */
package com.minonor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.minonor.activities.MainActivity;
import com.minonor.constants.Tags;
import com.minonor.fragments.AdditionalPhotoFragment;
import com.minonor.fragments.AdditionalPhotoPickerFragment;
import com.minonor.fragments.NewFormPressureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {

    /** J8: photo in slot 1 with temperature, notes and GPS; shown on the form, saved, removed. */
    @Test
    public void photoOnCertificate() throws Exception {
        MainActivity activity = AppDriver.start();
        // The fix is given before the form opens, so the picker has a location to store with the
        // photo.
        giveLocation(activity);
        AppDriver.newForm(activity, "Tower A", "Basement");
        AppDriver.click(activity, R.id.image1);
        AppDriver.answerCamera(activity, 64, 48, Color.BLUE);
        setTemperatureAndNotes(activity, "North riser");
        AppDriver.screenshot(activity, "photo_picker");
        AppDriver.click(activity, R.id.btn_ok);

        assertTrue(AppDriver.current(activity) instanceof NewFormPressureFragment);
        // Slot 1 shows the temperature and the notes joined by a newline.
        assertSlot1(activity, "22 °C\nNorth riser");
        TextView gps = activity.findViewById(R.id.txt_gps1);
        assertEquals(View.VISIBLE, gps.getVisibility());
        // A green GPS label means a location was stored with the photo.
        assertEquals(activity.getResources().getColor(R.color.color_green), gps.getCurrentTextColor());
        // EXIF stores latitude as degree, minute and second rationals: 48.8584 gives 48°,
        // 0.8584×60 = 51.504 gives 51′, and 0.504×60 = 30.24 gives 30″ with the fraction dropped.
        assertEquals("48/1,51/1,30/1", new ExifInterface(Tags.formModel.getImage1()).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        AppDriver.click(activity, R.id.btn_save);
        assertEquals("Form saved successfully !", ShadowToast.getTextOfLatestToast());

        ListView certificates = activity.findViewById(R.id.list_projects_form);
        // No row view is passed; the certificate is opened from position 0 alone.
        certificates.performItemClick(null, 0, 0);
        AppDriver.idle();
        // The reopened form rebuilds slot 1 from the saved record.
        assertSlot1(activity, "22 °C\nNorth riser");
        AppDriver.click(activity, R.id.image1);
        // rl_remove asks for confirmation; the positive answer clears the photo and OK goes back
        // to the form.
        AppDriver.click(activity, R.id.rl_remove);
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        AppDriver.click(activity, R.id.btn_ok);
        assertNull(Tags.formModel.getImage1());
        // Removing the photo also clears its date text.
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_date1)).getText().toString());

        // In °C the minus button stops at absolute zero: -273 °C, -459 °F.
        AppDriver.click(activity, R.id.image1);
        // img_f_c toggles the unit; from the default Fahrenheit this makes minus step in Celsius.
        AppDriver.click(activity, R.id.img_f_c);
        // 400 presses are more than the 295 steps from 22 °C down to -273 °C, so the reading can
        // only be -273 if the button stops there.
        for (int i = 0; i < 400; i++) {
            activity.findViewById(R.id.img_minus).performClick();
        }
        // Both readings are joined only to assert them in one message: -273 °C is -459.4 °F, shown
        // as -459.
        assertEquals("-273 °C = -459 °F", ((TextView) activity.findViewById(R.id.txt_temp_c)).getText()
                + " °C = " + ((TextView) activity.findViewById(R.id.txt_temp)).getText() + " °F");
    }

    /** J8: the camera answers OK but wrote no photo; OK leaves the slot empty. */
    @Test
    public void cameraWithoutPhotoLeavesSlotEmpty() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.newForm(activity, "Tower A", "Basement");
        AppDriver.click(activity, R.id.image1);
        // Takes the camera intent that the slot click started for a result.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with null data, and no photo file written by AppDriver.answerCamera.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        AppDriver.idle();
        AppDriver.click(activity, R.id.btn_ok);
        assertTrue(AppDriver.current(activity) instanceof NewFormPressureFragment);
        // The slot's path stays null after OK.
        assertNull(Tags.formModel.getImage1());
    }

    /** J8: the picker's location updates stop while it is paused and start again on resume. */
    @Test
    public void pickerLocationUpdatesOnlyWhileResumed() throws Exception {
        MainActivity activity = AppDriver.start();
        giveLocation(activity);
        AppDriver.newForm(activity, "Tower A", "Basement");
        AppDriver.click(activity, R.id.image1);
        // The location shadow records the active requests of each provider.
        ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        assertFalse(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Pausing through the instrumentation runs the activity's pause callbacks, which must drop
        // the picker's GPS request.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Idle after resume lets any posted work register the request again before the check.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppDriver.idle();
        assertFalse(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /** J9: one photo in slot 5 of the 15-slot grid; shown, saved with the form, reopened, removed. */
    @Test
    public void additionalPhotoOnCertificate() throws Exception {
        MainActivity activity = AppDriver.start();
        giveLocation(activity);
        AppDriver.newForm(activity, "Tower A", "Basement");
        AppDriver.click(activity, R.id.btn_additional_photos);
        // The grid always has 15 items, even when none holds a photo.
        assertEquals(15, grid(activity).getAdapter().getItemCount());
        // Position 4 is the fifth slot; slot() returns the view that takes its click.
        AppDriver.click(slot(activity, 4));
        assertTrue(AppDriver.current(activity) instanceof AdditionalPhotoPickerFragment);
        AppDriver.answerCamera(activity, 64, 48, Color.rgb(144, 202, 249));
        setTemperatureAndNotes(activity, "Valve 7");
        AppDriver.click(activity, R.id.btn_ok);

        // OK returns to the grid, not to the form.
        assertTrue(AppDriver.current(activity) instanceof AdditionalPhotoFragment);
        assertSlot(activity, 4, "22 °C\nValve 7");
        AppDriver.screenshot(activity, "additional_photos");
        // Back goes from the grid to the form, which holds the save button.
        activity.onBackPressed();
        AppDriver.idle();
        AppDriver.click(activity, R.id.btn_save);
        assertEquals("Form saved successfully !", ShadowToast.getTextOfLatestToast());

        ((ListView) activity.findViewById(R.id.list_projects_form)).performItemClick(null, 0, 0);
        // The first certificate is reopened from the list, and its grid is shown again.
        AppDriver.idle();
        AppDriver.click(activity, R.id.btn_additional_photos);
        assertSlot(activity, 4, "22 °C\nValve 7");
        AppDriver.click(slot(activity, 4));
        AppDriver.click(activity, R.id.rl_remove);
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        AppDriver.click(activity, R.id.btn_ok);
        // A removed slot's image view has no drawable.
        assertNull(((ImageView) slot(activity, 4).findViewById(R.id.image)).getDrawable());
    }

    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.rvImages);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, which
     * would throw here; the tests use only slot 4.
     */
    private static View slot(MainActivity activity, int position) {
        return grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlImage);
    }

    /**
     * A filled grid slot shows temperature and notes, a non-empty date, a green "GPS" label and a
     * bitmap.
     */
    private static void assertSlot(MainActivity activity, int position, String text) {
        View item = grid(activity).findViewHolderForAdapterPosition(position).itemView;
        assertEquals(text, ((TextView) item.findViewById(R.id.txt_temp)).getText().toString());
        assertFalse(((TextView) item.findViewById(R.id.txt_date)).getText().toString().isEmpty());
        TextView gps = item.findViewById(R.id.txt_gps);
        assertEquals("GPS", gps.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_green), gps.getCurrentTextColor());
        assertTrue(((ImageView) item.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Slot 1 on the form is checked without its GPS label, which photoOnCertificate checks through
     * txt_gps1.
     */
    private static void assertSlot1(MainActivity activity, String temperature) {
        assertEquals(temperature, ((TextView) activity.findViewById(R.id.txt_temp1)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.txt_date1)).getText().toString().isEmpty());
        assertTrue(((ImageView) activity.findViewById(R.id.image1)).getDrawable() instanceof BitmapDrawable);
    }

    /** 68 °F + 2 = 70 °F (21 °C); switch to °C; + 1 = 22 °C; notes typed. */
    private static void setTemperatureAndNotes(MainActivity activity, String notes) {
        AppDriver.click(activity, R.id.img_plus);
        AppDriver.click(activity, R.id.img_plus);
        // 70 °F is (70−32)×5/9 = 21.1 °C, shown as 21.
        assertEquals("21", ((TextView) activity.findViewById(R.id.txt_temp_c)).getText().toString());
        // After the switch, plus steps in Celsius: 21 becomes 22.
        AppDriver.click(activity, R.id.img_f_c);
        AppDriver.click(activity, R.id.img_plus);
        // 22 °C is 71.6 °F, shown rounded as 72.
        assertEquals("72", ((TextView) activity.findViewById(R.id.txt_temp)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_comment)).setText(notes);
    }

    /**
     * Enables the GPS provider on the shadow, then delivers one fix with 5 m accuracy, timestamped
     * now.
     */
    private static void giveLocation(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.8584);
        location.setLongitude(2.2945);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }
}
