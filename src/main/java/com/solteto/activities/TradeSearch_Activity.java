/*
 * Sets up the trade search screen: a toolbar with up navigation, three spinners filled from array
 * resources, and two buttons. Search reads the current selection of each spinner and passes them
 * as string extras to the buy/sell listing screen. Post Ad starts the new-ad form with no extras.
 * The spinners array is filled in onCreate and read later by the Search listener, so it must be
 * populated before any click.
 */
package com.solteto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.solteto.R;

/**
 * Trade search: spinners for model, year and city; Search opens the list of matching ads,
 * Post Ad opens the form for a new one.
 */
public class TradeSearch_Activity extends ActionBarActivity {

    /**
     * Indexed 0 model, 1 year, 2 city; the Search listener relies on this order.
     */
    Spinner[] spinners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_search_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Trade");
        toolbar.setLogo(R.drawable.trade);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(TradeSearch_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        spinners = new Spinner[3];
        int[] ids = {R.id.spn_ts_model, R.id.spn_ts_year, R.id.spn_ts_city};
        // ids and arrays are parallel to spinners, so entry i of each describes the same spinner.
        // The loop bound of 3 must match all three arrays.
        int[] arrays = {R.array.am_items_simple, R.array.model_year_list, R.array.city_list_dealer};
        for (int i = 0; i < 3; i++) {
            spinners[i] = (Spinner) findViewById(ids[i]);
            ArrayAdapter adapter = ArrayAdapter.createFromResource(this, arrays[i], android.R.layout.simple_spinner_item);
            // The closed spinner uses the platform item layout, while the open list uses the app's
            // own dropdown row.
            adapter.setDropDownViewResource(R.layout.trade_search_dropdown);
            spinners[i].setAdapter(adapter);
        }

        Button search = (Button) findViewById(R.id.btn_ts_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TradeBuySell_Activity.class);
                // The extra keys are what the listing screen reads, and each value is the text of
                // the selected array item.
                intent.putExtra("Model_Name", spinners[0].getSelectedItem().toString());
                intent.putExtra("Make_Year", spinners[1].getSelectedItem().toString());
                intent.putExtra("City", spinners[2].getSelectedItem().toString());
                startActivity(intent);
            }
        });

        Button post = (Button) findViewById(R.id.btn_ts_post_ad);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PostTrade_Activity.class));
            }
        });
    }

    /**
     * Inside the anonymous click listeners, this refers to the listener, so this helper gives them
     * the activity as a Context.
     */
    private Context getContext() {
        return this;
    }
}
