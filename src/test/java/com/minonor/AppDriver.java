package com.minonor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.minonor.activities.MainActivity;
import com.minonor.customDialog.SignatureDialog;
import com.minonor.fragments.NewFormPressureFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user and its host would: starts MainActivity, answers its permission
 * request, lets posted work run, taps views and reads the current screen.
 */
public class AppDriver {

    public static MainActivity start() {
        freshProcess();
        // A device's external storage has its standard Pictures folder.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).mkdirs();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] grants = new int[request.requestedPermissions.length];
            for (int i = 0; i < grants.length; i++) {
                grants[i] = PackageManager.PERMISSION_GRANTED;
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
            // The host has answered the permission screen it was asked to start.
            shadowOf(activity).clearNextStartedActivities();
        }
        idle();
        return activity;
    }

    /**
     * Each test is a new app process: FileProvider's static cache of roots would still point at
     * the previous test's files folder.
     */
    private static void freshProcess() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs posted and delayed work on the main looper (delays up to a few seconds). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("no click listener on " + view);
        }
        idle();
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /** Welcome > New Form > a new project, then {@link #formIn}: the new certificate form shows. */
    public static void newForm(MainActivity activity, String project, String location) {
        click(activity, R.id.btn_new_form);
        addNamed(activity, project);
        formIn(activity, project, location);
    }

    /** Projects list > open project > new location > open it > toolbar add: the new certificate form. */
    public static void formIn(MainActivity activity, String project, String location) {
        openRow(activity, project);
        addNamed(activity, location);
        openRow(activity, location);
        click(activity.img_add);
        assertTrue(current(activity) instanceof NewFormPressureFragment);
    }

    /** Toolbar add, the name typed into the add dialog (project or location), its create button. */
    public static void addNamed(MainActivity activity, String name) {
        click(activity.img_add);
        typeInDialog(name);
    }

    /** Types name into the open add/rename dialog and taps its button. */
    public static void typeInDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_project_name)).setText(name);
        click(dialog.findViewById(R.id.btn_create));
    }

    /** Taps the row named name in the current screen's project or location list. */
    public static void openRow(MainActivity activity, String name) {
        ListView list = current(activity).getView().findViewById(R.id.list_projects);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.txt_project_name)).getText().toString())) {
                click(row.findViewById(R.id.ll_main));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The camera's part: a width x height JPEG of color into EXTRA_OUTPUT, then RESULT_OK. */
    public static void answerCamera(MainActivity activity, int width, int height, int color) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Taps the sign screen's signature button and returns the SignatureDialog it started. */
    public static SignatureDialog openSignatureDialog(MainActivity activity) {
        click(activity, R.id.signatureBtn);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureDialog.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignatureDialog.class, intent).setup().get();
    }

    /** A finger's stroke across the signature pad. */
    public static void draw(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + (i % 3) * 10, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 170, 40, 0));
        idle();
    }

    /** On the sign screen: signature button, title and name typed, a stroke, Add; the dialog closes. */
    public static void sign(MainActivity activity, String title, String name) {
        SignatureDialog dialog = openSignatureDialog(activity);
        ((EditText) dialog.findViewById(R.id.title_txt)).setText(title);
        ((EditText) dialog.findViewById(R.id.name_txt)).setText(name);
        draw((SignaturePad) dialog.findViewById(R.id.sigture_layout));
        click(dialog, R.id.addBtn);
        assertTrue(dialog.isFinishing());
    }

    /** The message of the latest dialog, which is showing (AppDelegate.showAlert, confirmations). */
    public static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the latest dialog, a v7 AlertDialog. */
    public static void answerAlert(int which) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** The newest started activity if it is a chooser (left in place), else null. */
    public static Intent chooser(Activity activity) {
        Intent started = shadowOf(activity).peekNextStartedActivity();
        return started != null && Intent.ACTION_CHOOSER.equals(started.getAction()) ? started : null;
    }

    /** Takes the newest started activity, which must be a chooser, and returns the intent it offers. */
    public static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Runs posted work until check gives non-null, while other threads (PDF, export, Volley) work; up to 20 s. */
    public static <T> T waitFor(Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        T result;
        while ((result = check.call()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("nothing came within 20 s", result != null);
        return result;
    }
}
