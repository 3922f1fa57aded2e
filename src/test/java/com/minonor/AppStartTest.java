package com.minonor;

import com.minonor.activities.MainActivity;
import com.minonor.database.IU_DataBase;
import com.minonor.fragments.WelcomePagePressureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
