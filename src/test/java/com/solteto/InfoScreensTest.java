/*
 * Covers the menu entries that need no login or server. About and Contact show their string
 * resources, and the models grid opens a detail screen for the tapped model. The open helper taps
 * a main-grid position, checks which screen it starts and builds that screen from the very same
 * intent, so extras travel as they do in the app.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solteto.activities.AboutUs_Activity;
import com.solteto.activities.AvailableModelDetail_Activity;
import com.solteto.activities.AvailableModels_Activity;
import com.solteto.activities.ContactUs_Activity;
import com.solteto.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * position is the main-grid index and expected is the screen it must start; the returned
     * activity has already been through setup.
     */
    private static Activity open(int position, Class<? extends Activity> expected) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aboutAndContactShowTheirText() throws Exception {
        Activity about = open(0, AboutUs_Activity.class);
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.tv_info)).getText().toString());
        // Both screens use the same view id for their text, so only the string resource tells them
        // apart.
        Activity contact = open(8, ContactUs_Activity.class);
        assertEquals(contact.getString(R.string.contact_text), ((TextView) contact.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void modelsGridOpensTheTappedModel() throws Exception {
        Activity models = open(2, AvailableModels_Activity.class);
        GridView grid = (GridView) models.findViewById(R.id.am_grid);
        // There are 13 models at indices 0 to 12, so index 12 is the last one.
        assertEquals(13, grid.getAdapter().getCount());
        TextView name = (TextView) grid.getAdapter().getView(12, null, grid).findViewById(R.id.name);
        assertEquals("125cc D", name.getText().toString());

        grid.performItemClick(null, 5, 5);
        Intent detail = shadowOf(models).getNextStartedActivity();
        assertEquals(AvailableModelDetail_Activity.class.getName(), detail.getComponent().getClassName());
        // The tapped grid position is passed unchanged as the Index extra.
        assertEquals(5, detail.getIntExtra("Index", -1));

        Activity screen = Robolectric.buildActivity(AvailableModelDetail_Activity.class, detail).setup().get();
        assertEquals("100cc 3N Black", ((TextView) screen.findViewById(R.id.bike_name)).getText().toString());
        // Compares the resource the drawable was created from, not its pixels.
        assertEquals(R.drawable.sp100cc_3n_b, shadowOf(((ImageView) screen.findViewById(R.id.top_image)).getDrawable()).getCreatedFromResId());
        ListView specs = (ListView) screen.findViewById(R.id.listmain);
        // There are 16 spec rows, and row 1 comes back as the String[] pair the specs adapter
        // stores, with the label first.
        assertEquals(16, specs.getAdapter().getCount());
        assertEquals(Arrays.asList("Displacement", "97 cc"), Arrays.asList((String[]) specs.getAdapter().getItem(1)));
    }
}
