package com.minonor;

import com.minonor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app in Robolectric, its host here: launches MainActivity, grants the permissions it
 * asks for, lets the Welcome screen appear and writes a screenshot of it.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppDriver.start();
        File png = AppDriver.screenshot(activity, "start");
        System.out.println("Screenshot: " + png);
    }
}
