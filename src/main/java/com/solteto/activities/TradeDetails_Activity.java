/*
 * Builds a read-only detail screen for one trade ad, taken from the shared holder's trade list at
 * the index carried by the launching intent. onCreate sets the layout and wires the toolbar so its
 * back icon navigates up. It then fills nine text views from the chosen Data and attaches a pager
 * adapter that creates one image fragment per picture in that same Data. The list must already
 * hold an entry at that index before this screen starts.
 */
package com.solteto.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solteto.Data;
import com.solteto.R;
import com.solteto.ViewPagerFragment;
import com.solteto.singleton.SingletonDataHolder;

/**
 * Shows the trade at the "Position" extra of the singleton's trade list: its fields, and its
 * pictures in a pager.
 */
public class TradeDetails_Activity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_details_activity);
        // The custom enter and exit animations are applied right after setContentView, so this
        // screen slides in over the caller.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Trade Details");
        toolbar.setLogo(R.drawable.trade);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation through NavUtils needs a parent activity declared for this screen,
                // and it returns to that parent rather than just finishing.
                NavUtils.navigateUpFromSameTask(TradeDetails_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        // A missing extra falls back to index 0, so this screen shows the first trade in the list.
        // trade is final because both the text loop and the anonymous pager adapter read it.
        final Data trade = SingletonDataHolder.getInstance().getTradeList().get(getIntent().getIntExtra("Position", 0));
        // ids and texts are parallel: texts[i] goes into the view at ids[i], so adding a field
        // means adding to both arrays at the same position.
        int[] ids = {R.id.tv_td_model, R.id.tv_td_year, R.id.tv_td_mileage, R.id.tv_td_demand, R.id.tv_td_description,
                R.id.tv_td_name, R.id.tv_td_phone, R.id.tv_td_city, R.id.tv_td_date};
        String[] texts = {trade.getModel_name(), "Year: " + trade.getMake_year(), "Mileage: " + trade.getMileage() + " km",
                "Demand: RS " + trade.getDemandPrice(), trade.getDescription(), "Name: " + trade.getName(),
                "Phone: " + trade.getPhone(), "City: " + trade.getCity(), "Posted: " + trade.getTrade_date()};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setText(texts[i]);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.vp_td_images);
        // FragmentStatePagerAdapter destroys off-screen page fragments and keeps only their saved
        // state, which suits a gallery of images.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its own fragment, holding the image at that position and the
                // shared ImageLoader that loads it.
                ViewPagerFragment f = ViewPagerFragment.newInstance();
                f.setResources(trade.getImages().get(position), ImageLoader.getInstance());
                return f;
            }

            @Override
            public int getCount() {
                // The page count follows the images list, so a trade with no images shows an empty
                // pager.
                return trade.getImages().size();
            }
        });
    }
}
