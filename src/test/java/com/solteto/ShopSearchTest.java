/*
 * Drives the dealer, service-centre and spare-parts Find screens: each test picks a city,
 * optionally an area, and searches. It then checks what the results screen shows for the server's
 * answer. The search helper builds the Find activity, sets its spinners and clicks search. It then
 * builds the results activity from the intent that click started, waits for rows or a toast, and
 * lays out the list so its rows exist as child views.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.solteto.activities.DealerServiceSearchResults_Activity;
import com.solteto.activities.FindDealer_Activity;
import com.solteto.activities.FindServiceCenter_Activity;
import com.solteto.activities.FindSpareParts_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest extends ServerTestBase {

    /** Picks the city (and area, when >= 0) on the Find screen, searches, and opens the results it starts. */
    private RecyclerView search(Class<? extends Activity> find, int city, int area) throws Exception {
        Activity activity = Robolectric.buildActivity(find).setup().get();
        ((Spinner) activity.findViewById(R.id.spn_select_city)).setSelection(city);
        // Runs whatever the city selection queued on the main looper before the area spinner is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        // An area below zero leaves the area spinner alone; the service-centre and spare-parts
        // tests pass -1.
        if (area >= 0) ((Spinner) activity.findViewById(R.id.spn_select_area)).setSelection(area);
        activity.findViewById(R.id.btn_fd_search).performClick();
        // getNextStartedActivity returns the intent the search click started, so the results
        // screen is built with the extras the Find screen put in it.
        DealerServiceSearchResults_Activity results = Robolectric.buildActivity(DealerServiceSearchResults_Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rv = (RecyclerView) results.findViewById(R.id.rv_search_results);
        // An empty answer gives no rows but shows a toast, so waiting on the item count alone
        // would time out for "No Data Found".
        waitFor(() -> rv.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        // Rows only become child views after a measure and layout pass, and shopName reads them
        // with getChildAt; 480 by 800 pixels is just the size used for that pass.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /**
     * The row index is a child index, which matches the adapter position only while the list is
     * unscrolled, as it is right after the layout in search.
     */
    private static String shopName(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_shop_name)).getText().toString();
    }

    @Test
    public void findDealerInKarachiSaddarListsItsTwoDealers() throws Exception {
        RecyclerView rv = search(FindDealer_Activity.class, 0, 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Saddar Motors", shopName(rv, 0));
        assertEquals("City Bike Traders", shopName(rv, 1));
    }

    @Test
    public void findServiceCentreInHyderabadShowsItsServiceType() throws Exception {
        RecyclerView rv = search(FindServiceCenter_Activity.class, 2, -1);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The expected text puts the service type in parentheses after the shop name, so this also
        // checks how the results screen formats a service centre.
        assertEquals("Latifabad Service Point(Repair)", shopName(rv, 0));
    }

    @Test
    public void findSparePartsInMultanTellsNothingWasFound() throws Exception {
        // Uses the same city position as the service-centre test but a different screen, and
        // expects no rows and only the toast.
        RecyclerView rv = search(FindSpareParts_Activity.class, 2, -1);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }
}
