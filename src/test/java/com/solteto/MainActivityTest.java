/*
 * Checks the main menu grid itself. It has twelve entries, its last entry switches between Login
 * and Logout with the stored user id, News only shows a toast, and the toolbar's page item opens a
 * view intent. No server is needed.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solteto.activities.Login_Activity;
import com.solteto.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a fresh item view on each call, so the label reflects the preferences as they are at
     * that moment.
     */
    private static String label(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void menuShowsTwelveItemsAndLoginOrLogout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.main_grid);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("About Us", label(grid, 0));
        assertEquals("Login", label(grid, 11));

        grid.performItemClick(null, 11, 11);
        // While logged out, item 11 starts the login screen.
        assertEquals(Login_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The grid is not rebuilt; setting the id is enough for the next built view to read
        // Logout.
        RuntimeEnvironment.getApplication().getSharedPreferences("SuperPower", Context.MODE_PRIVATE).edit().putInt("User_Id", 3).commit();
        assertEquals("Logout", label(grid, 11));
    }

    @Test
    public void newsSaysComingSoonAndFacebookOpensThePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, 10, 10);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());

        // The menu item opens the page as an ACTION_VIEW intent with the page URL as its data.
        shadowOf(main).clickMenuItem(R.id.fb_icon);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/ExampleCompanyPage", page.getDataString());
    }
}
