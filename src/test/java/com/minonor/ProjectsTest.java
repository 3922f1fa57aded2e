/*
 * Tests for the project and location lists: adding with name checks, renaming, deleting after
 * confirmation, and opening, plus the project flow on tables rebuilt by createDtaBase in a version
 * 2 file. The static helpers are also used by the other test classes. They open the project list,
 * find the list shown by the current fragment, get an on-screen row, read the names in it, and
 * reach a new location's certificate list. The project and location screens use the same list and
 * name view ids, so one set of helpers serves both.
 */
package com.minonor;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.minonor.activities.MainActivity;
import com.minonor.database.IU_DataBase;
import com.minonor.fragments.CertificationListFragment;
import com.minonor.fragments.LocationFragment;
import com.minonor.fragments.ProjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectsTest {

    /** Welcome > New Form: the project list. */
    static MainActivity openProjects() {
        MainActivity activity = AppDriver.start();
        AppDriver.click(activity, R.id.btn_new_form);
        assertTrue(AppDriver.current(activity) instanceof ProjectFragment);
        return activity;
    }

    static ListView list(MainActivity activity) {
        // The lookup stays inside the current fragment's view, because project and location lists
        // share R.id.list_projects and an activity-wide search could hit a list in a fragment left
        // on the back stack.
        return (ListView) AppDriver.current(activity).getView().findViewById(R.id.list_projects);
    }

    /** A row view of a list as laid out on screen. */
    static View row(ListView list, int position) {
        // Idling first lets pending adapter changes be laid out.
        AppDriver.idle();
        // ListView children are only the rows on screen, so the child index is the position minus
        // the first visible one; position 5 with first visible 3 is child 2, and an off-screen row
        // gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Fully qualified TextView because this class does not import it.
            names.add(((android.widget.TextView) row(list, i).findViewById(R.id.txt_project_name)).getText().toString());
        }
        return names;
    }

    /** Welcome > New Form > a new project > a new location: its certificate list. */
    static MainActivity openCertificates(String project, String location) {
        MainActivity activity = openProjects();
        // The new project is opened by its name, then the same is done for a new location inside
        // it.
        AppDriver.addNamed(activity, project);
        AppDriver.openRow(activity, project);
        AppDriver.addNamed(activity, location);
        AppDriver.openRow(activity, location);
        assertTrue(AppDriver.current(activity) instanceof CertificationListFragment);
        return activity;
    }

    // J2
    @Test
    public void projectsAddRenameDeleteOpen() throws Exception {
        MainActivity activity = openProjects();
        IU_DataBase db = new IU_DataBase(activity);

        // A name of spaces only is rejected: a toast, nothing stored, and the dialog stays open,
        // so it is dismissed next.
        AppDriver.addNamed(activity, "  ");
        assertEquals("Please enter a project name.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.FetchAllProjectList().size());
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.addNamed(activity, "Harbour Hotel");
        AppDriver.addNamed(activity, "North School");
        // New projects are listed in the order they were added.
        assertEquals("[Harbour Hotel, North School]", names(list(activity)).toString());
        AppDriver.screenshot(activity, "projects");

        // edit_img opens the rename dialog, and typeInDialog supplies the new name.
        AppDriver.click(row(list(activity), 1).findViewById(R.id.edit_img));
        AppDriver.typeInDialog("South School");
        assertEquals("[Harbour Hotel, South School]", names(list(activity)).toString());

        // img_c_delete asks for confirmation before removing the row.
        AppDriver.click(row(list(activity), 0).findViewById(R.id.img_c_delete));
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[South School]", names(list(activity)).toString());
        assertEquals(1, db.FetchAllProjectList().size());

        // ll_main is the row area that opens the project.
        AppDriver.click(row(list(activity), 0).findViewById(R.id.ll_main));
        assertTrue(AppDriver.current(activity) instanceof LocationFragment);
        assertEquals(activity.getString(R.string.Location), activity.txt_header.getText().toString());
    }

    // J2 on the ProjectTable that createDtaBase makes, in a version 2 file that the screen's first read upgrades
    @Test
    public void projectsOnTablesFromCreateDtaBase() throws Exception {
        MainActivity activity = AppDriver.start();
        IU_DataBase db = new IU_DataBase(activity);
        SQLiteDatabase file = db.getWritableDatabase();
        // Both tables are dropped so createDtaBase makes them afresh.
        file.execSQL("DROP TABLE PressureTable");
        file.execSQL("DROP TABLE ProjectTable");
        db.createDtaBase();
        file.setVersion(2);
        // Closing releases the file, so the screen's first read reopens it at version 2.
        db.close();

        AppDriver.click(activity, R.id.btn_new_form);
        AppDriver.addNamed(activity, "Harbour Hotel");
        assertEquals("[Harbour Hotel]", names(list(activity)).toString());
        AppDriver.click(row(list(activity), 0).findViewById(R.id.edit_img));
        AppDriver.typeInDialog("North School");
        assertEquals("[North School]", names(list(activity)).toString());
        AppDriver.click(row(list(activity), 0).findViewById(R.id.img_c_delete));
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        // After the delete the list is empty.
        assertEquals(0, list(activity).getAdapter().getCount());
    }

    // J4
    @Test
    public void locationsAddRenameDeleteOpen() throws Exception {
        MainActivity activity = openProjects();
        AppDriver.addNamed(activity, "Harbour Hotel");
        AppDriver.click(row(list(activity), 0).findViewById(R.id.ll_main));

        // An empty location name is rejected with the location-specific message.
        AppDriver.addNamed(activity, "");
        assertEquals("Please enter a Gauge/ Equip location name.", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.addNamed(activity, "Boiler room");
        AppDriver.addNamed(activity, "Roof plant");
        assertEquals("[Boiler room, Roof plant]", names(list(activity)).toString());
        AppDriver.screenshot(activity, "locations");

        AppDriver.click(row(list(activity), 0).findViewById(R.id.edit_img));
        AppDriver.typeInDialog("Basement");
        assertEquals("[Basement, Roof plant]", names(list(activity)).toString());

        // Deletes the second row, leaving the renamed one.
        AppDriver.click(row(list(activity), 1).findViewById(R.id.img_c_delete));
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Basement]", names(list(activity)).toString());

        AppDriver.click(row(list(activity), 0).findViewById(R.id.ll_main));
        assertTrue(AppDriver.current(activity) instanceof CertificationListFragment);
        // The certificate list header shows the opened location's name.
        assertEquals("Basement", ((android.widget.TextView) activity.findViewById(R.id.txt_project)).getText().toString());
        // Two back steps: certificate list to locations, then locations to projects.
        AppDriver.click(activity.img_left);
        AppDriver.click(activity.img_left);
        assertTrue(AppDriver.current(activity) instanceof ProjectFragment);
        // The add button is labelled for projects again.
        assertEquals("New Project", activity.img_add.getText().toString());
    }
}
