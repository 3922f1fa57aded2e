package com.minonor;

import android.Manifest;
import android.os.Environment;

import com.minonor.activities.MainActivity;
import com.minonor.database.IU_DataBase;
import com.minonor.fragments.WelcomePagePressureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** J1: permissions granted, the Welcome screen shows and the database comes from the asset. */
    @Test
    public void startShowsWelcomeWithAssetDatabase() {
        MainActivity activity = AppDriver.start();

        assertTrue(AppDriver.current(activity) instanceof WelcomePagePressureFragment);
        assertEquals("Welcome", activity.txt_header.getText().toString());
        IU_DataBase db = new IU_DataBase(activity);
        assertTrue(db.existsColumnInTable("", ""));
        assertTrue(db.existsColumnAdditionalPhotoInTable("", ""));

        // An app update finds a version 2 file that already has every column: the start upgrades it.
        db.getWritableDatabase().setVersion(2);
        db.close();
        MainActivity again = AppDriver.start();
        assertTrue(AppDriver.current(again) instanceof WelcomePagePressureFragment);
        assertEquals(3, new IU_DataBase(again).getWritableDatabase().getVersion());
    }

    /** J1: a start with every permission already granted (none asked for) still backs the database up. */
    @Test
    public void startWithPermissionsGrantedBacksUpDatabase() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.start();

        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/.minonorDemo.sqlite").exists());
    }
}
