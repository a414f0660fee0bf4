/*
 * Shows trade ads for the model, year and city passed in the intent extras. It empties the shared
 * trade list, binds it to a RecyclerView and asks the connection to refill it; refreshData redraws
 * once the data arrives. The image loader is set up once per process, on first use.
 */
package com.solteto.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solteto.Data;
import com.solteto.R;
import com.solteto.adapters.TradeBuySell_Adapter;
import com.solteto.singleton.SingletonDataHolder;

import java.util.ArrayList;

/**
 * Lists the trade ads matching the search screen's model, year and city. The list is the
 * singleton's, so the details screen can read a tapped ad by its position.
 */
public class TradeBuySell_Activity extends ActionBarActivity {

    ArrayList<Data> trades;
    TradeBuySell_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_buy_sell_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Trade Ads");
        toolbar.setLogo(R.drawable.trade);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(TradeBuySell_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        // The image loader must be initialised before any row loads a picture; the check keeps a
        // later visit from initialising it a second time.
        if (!ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        trades = SingletonDataHolder.getInstance().getTradeList();
        // Clearing reuses the singleton's list instead of replacing it, so everything holding that
        // reference sees the new results and ads from a previous search disappear.
        trades.clear();
        adapter = new TradeBuySell_Adapter(trades);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_trades);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Extras must be present: getExtras returns null when the launcher sent none, and the
        // reads below would then fail.
        Bundle extras = getIntent().getExtras();
        SingletonDataHolder.getInstance().getConnection().getData(getResources().getString(R.string.url_post), "trade",
                new String[][]{{"Model_Name", extras.getString("Model_Name")}, {"Make_Year", extras.getString("Make_Year")},
                        {"City", extras.getString("City")}}, this, trades);
    }

    public void refreshData() {
        adapter.notifyDataSetChanged();
        // A long toast tells the user that no ads matched; the empty list stays bound to the view.
        if (trades.isEmpty())
            Toast.makeText(this, "No Ads Found", Toast.LENGTH_LONG).show();
    }
}
