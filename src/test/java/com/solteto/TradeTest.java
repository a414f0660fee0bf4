/*
 * Posts trade ads through the post screen, or straight through the shared connection, then finds
 * them with the trade search screen and reads the list and details screens. choose and fill set
 * the form by position. pickPicture feeds a generated PNG through the picker result. search runs
 * the search screen and waits until SingletonDataHolder holds trades or a toast appears. Ads kept
 * by StubServer outlive a test within the JVM. The three tests use distinct model, year and city
 * positions, so one test's ads never show up in another's search.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solteto.activities.PostTrade_Activity;
import com.solteto.activities.TradeBuySell_Activity;
import com.solteto.activities.TradeDetails_Activity;
import com.solteto.activities.TradeSearch_Activity;
import com.solteto.singleton.SingletonDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TradeTest extends ServerTestBase {

    /**
     * The numbers are spinner positions, not values; a PostTrade_Activity gets the pt spinner ids
     * and any other screen the ts ones, always in model, year, city order.
     */
    private static void choose(Activity a, int model, int year, int city) {
        int[] ids = a instanceof PostTrade_Activity ? new int[]{R.id.spn_pt_model, R.id.spn_pt_year, R.id.spn_pt_city}
                : new int[]{R.id.spn_ts_model, R.id.spn_ts_year, R.id.spn_ts_city};
        int[] positions = {model, year, city};
        for (int i = 0; i < 3; i++) ((Spinner) a.findViewById(ids[i])).setSelection(positions[i]);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TradeBuySell_Activity search(int model, int year, int city) throws Exception {
        TradeSearch_Activity search = Robolectric.buildActivity(TradeSearch_Activity.class).setup().get();
        choose(search, model, year, city);
        search.findViewById(R.id.btn_ts_search).performClick();
        // Clearing toasts after the click, and before the list screen loads, keeps an earlier
        // toast such as "Ad Posted" from ending the wait below at once.
        ShadowToast.reset();
        TradeBuySell_Activity list = Robolectric.buildActivity(TradeBuySell_Activity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The list screen stores the trades it loads in the singleton, so a non-empty list there
        // or a "No Ads Found" toast means its answer has arrived.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || !SingletonDataHolder.getInstance().getTradeList().isEmpty());
        return list;
    }

    private static void fill(PostTrade_Activity post, String... values) {
        int[] ids = {R.id.ed_pt_mileage, R.id.ed_pt_demand, R.id.ed_pt_description, R.id.ed_pt_name, R.id.ed_pt_phone};
        // Values go to the ids by position: mileage, demand, description, name, phone. Fewer
        // values leave the remaining fields unchanged, and more than five would overrun ids.
        for (int i = 0; i < values.length; i++) ((EditText) post.findViewById(ids[i])).setText(values[i]);
    }

    /**
     * A 4 by 4 bitmap filled with one colour is encoded as PNG and registered under a uri ending
     * in that colour's number. The picker result that follows then hands the screen a distinct
     * picture per colour. Each registered ByteArrayInputStream can be read through only once.
     */
    private static void pickPicture(PostTrade_Activity post, int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(post.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        post.findViewById(R.id.btn_pt_pictures).performClick();
        // Clicking the pictures button starts a picker; answering that intent with RESULT_OK and
        // the uri makes the screen read the registered bytes as if a user chose them.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void postedAdIsListedAndOpensWithBothPictures() throws Exception {
        PostTrade_Activity post = Robolectric.buildActivity(PostTrade_Activity.class).setup().get();
        choose(post, 12, 6, 2); // 125cc D, 2010, Islamabad
        fill(post, "4200", "55000", "Kept with care", "Tariq", "0300-7654321");
        pickPicture(post, Color.RED);
        pickPicture(post, Color.BLUE);
        // Each pick adds to the count rather than replacing the earlier picture.
        assertEquals("2 pictures added", text(post, R.id.tv_pt_pictures));
        post.findViewById(R.id.btn_pt_post).performClick();
        // The screen finishes once the server has answered the post, so finishing marks the end of
        // the asynchronous posting.
        waitFor(post::isFinishing);
        assertEquals("Ad Posted", ShadowToast.getTextOfLatestToast());

        TradeBuySell_Activity list = search(12, 6, 2);
        Data trade = SingletonDataHolder.getInstance().getTradeList().get(0);
        // Pictures are stored as uploads/<trade id>_<n>.png, numbered in upload order; for a trade
        // id of 1 this gives uploads/1_0.png and uploads/1_1.png. tradeId is read from the post
        // screen, which got it from the post_trade answer.
        assertEquals(Arrays.asList("uploads/" + post.tradeId + "_0.png", "uploads/" + post.tradeId + "_1.png"), trade.getImages());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_trades);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertEquals("125cc D", ((TextView) row.itemView.findViewById(R.id.tv_bike_name)).getText().toString());
        ImageView image = (ImageView) row.itemView.findViewById(R.id.image);
        // The thumbnail is fetched over HTTP after the row binds, so its drawable shows up only
        // later on the main looper.
        waitFor(() -> image.getDrawable() != null);
        // A red pixel shows that the row uses the first uploaded picture.
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));

        row.itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The details screen receives the row's index into the singleton trade list, not the trade
        // itself.
        assertEquals(0, details.getIntExtra("Position", -1));
        TradeDetails_Activity detail = Robolectric.buildActivity(TradeDetails_Activity.class, details).setup().get();
        assertEquals("Mileage: 4200 km", text(detail, R.id.tv_td_mileage));
        assertEquals("Phone: 0300-7654321", text(detail, R.id.tv_td_phone));
        // One page per uploaded picture.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_td_images)).getAdapter().getCount());
    }

    @Test
    public void adWhosePicturesWereNotUploadedIsListedWithoutAPicture() throws Exception {
        PostTrade_Activity post = Robolectric.buildActivity(PostTrade_Activity.class).setup().get();
        // Sends post_trade with only model, year and city and never uploads a picture, so the
        // trade's image list stays empty. The wait below relies on the activity passed last
        // finishing once the answer arrives.
        SingletonDataHolder.getInstance().getConnection().postData(post.getString(R.string.url_post), "post_trade",
                new String[][]{{"Model_Name", "100cc C"}, {"Make_Year", "2016"}, {"City", "Karachi"}}, post);
        waitFor(post::isFinishing);

        TradeBuySell_Activity list = search(7, 0, 0); // 100cc C, 2016, Karachi
        RecyclerView.ViewHolder row = ((RecyclerView) list.findViewById(R.id.rv_trades)).findViewHolderForAdapterPosition(0);
        assertEquals("100cc C", ((TextView) row.itemView.findViewById(R.id.tv_bike_name)).getText().toString());
        // With no image paths the row never loads a picture, so the ImageView keeps no drawable.
        assertNull(((ImageView) row.itemView.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void missingFieldPostsNothingAndEmptySearchSaysSo() throws Exception {
        PostTrade_Activity post = Robolectric.buildActivity(PostTrade_Activity.class).setup().get();
        choose(post, 3, 5, 1); // 70cc G, 2011, Lahore
        // The empty description makes the screen refuse the post itself; the toast is checked with
        // no wait because no request is awaited.
        fill(post, "900", "30000", "", "Asif", "0300-1112223");
        pickPicture(post, Color.GREEN);
        post.findViewById(R.id.btn_pt_post).performClick();
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());

        // Searching that same combination proves nothing was stored; the list screen shows its own
        // "No Ads Found" text for an empty answer.
        search(3, 5, 1);
        assertEquals("No Ads Found", ShadowToast.getTextOfLatestToast());
    }
}
