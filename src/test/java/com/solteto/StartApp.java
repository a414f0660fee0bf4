/*
 * Starts the activity named by the package's launch intent and prints the toolbar title and the
 * numbered labels of the main grid. It asserts nothing, so it passes whenever the screen builds.
 */
package com.solteto;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would and prints what its main screen shows (see README). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // This is the intent a launcher would send; if the manifest declares no launcher activity,
        // it is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solteto");
        // Class.forName yields Class<?>, hence the unchecked cast that the method's annotation
        // covers.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        GridView grid = (GridView) screen.findViewById(R.id.main_grid);
        // getView(i, null, grid) builds a fresh, unattached row for each item, so labels are read
        // without laying out the grid; numbering starts at 1.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            System.out.println((i + 1) + ". " + ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText());
    }
}
