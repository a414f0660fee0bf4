/*
 * Builds a dealer search form from four spinners: ride, model year, city and area. Choosing a city
 * drives the area spinner, which is filled only for Karachi and is otherwise emptied and disabled.
 * The search button sends the chosen labels as string extras to
 * DealerServiceSearchResults_Activity, with Type set to "dealer". The toolbar back arrow and the
 * home menu item both lead back toward the main menu.
 */
package com.solteto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.solteto.R;

/**
 * Hold essential Code for Find Dealer Activity
 * Composes of 4 Spinners and a Button
 * Spinners are given different types of cities list
 * once a City is selected Spinner 4 changes according to it
 * and Area based on that city is displayed to user
 * when button is clicked the search results screen is opened with the selections
 */
public class FindDealer_Activity extends ActionBarActivity{

    /**
     * Labels of the city spinner, read from the same array resource as its adapter, so a position
     * reported by the spinner indexes the same label here.
     */
    String[] city_list;
    /**
     * Index 0 is ride, 1 model year, 2 city and 3 area; slot 3 is looked up only after the city
     * listener has been attached.
     */
    Spinner[] spinners;
    /**
     * Parallel to spinners; slot 3 gets a new Karachi area adapter each time Karachi is selected.
     */
    ArrayAdapter[] adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_dealer_activity);
        // Plays the open-translate animation for this screen and the close-scale animation for the
        // screen it covers.
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

        Toolbar _toolbar = (Toolbar) findViewById(R.id.toolbar);
        _toolbar.setTitle("Find Dealers");
        _toolbar.setLogo(R.drawable.dealer_small);
        _toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes up to the parent activity declared for this screen and finishes this one.
                NavUtils.navigateUpFromSameTask(FindDealer_Activity.this);
            }
        });
        setSupportActionBar(_toolbar);

        spinners = new Spinner[4];
        adapter = new ArrayAdapter[4];

        //FILLING ITEMS IN AM SPINNER
        spinners[0] = (Spinner)findViewById(R.id.spn_select_ride);
        // The first three spinners use fixed lists that never change after creation.
        adapter[0] = ArrayAdapter.createFromResource(this, R.array.am_items, android.R.layout.simple_spinner_item);
        adapter[0].setDropDownViewResource(R.layout.trade_search_dropdown);
        spinners[0].setAdapter(adapter[0]);

        //FILLING ITEMS IN MODEL LIST SPINNER
        spinners[1] = (Spinner)findViewById(R.id.spn_select_model);
        adapter[1] = ArrayAdapter.createFromResource(this, R.array.model_year_list, android.R.layout.simple_spinner_item);
        adapter[1].setDropDownViewResource(R.layout.trade_search_dropdown);
        spinners[1].setAdapter(adapter[1]);

        //FILLING ITEMS IN CITY LIST SPINNER
        city_list = getResources().getStringArray(R.array.city_list_dealer);
        spinners[2] = (Spinner)findViewById(R.id.spn_select_city);
        adapter[2] = ArrayAdapter.createFromResource(this, R.array.city_list_dealer, android.R.layout.simple_spinner_item);
        adapter[2].setDropDownViewResource(R.layout.trade_search_dropdown);
        spinners[2].setAdapter(adapter[2]);
        spinners[2].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This reads spinners[3], which is assigned further down in onCreate. That works
                // because Spinner reports selections during layout, after onCreate returns.
                // Example: "karachi" still matches because the compare ignores case; any other
                // label takes the else branch.
                if(city_list[position].equalsIgnoreCase("Karachi")){
                    adapter[3] = ArrayAdapter.createFromResource(FindDealer_Activity.this, R.array.karachi_area, android.R.layout.simple_spinner_item);
                    adapter[3].setDropDownViewResource(R.layout.trade_search_dropdown);
                    spinners[3].setAdapter(adapter[3]);
                    spinners[3].setEnabled(true);
                }
                else{
                    // A null adapter is the signal the search button checks before leaving out the
                    // Area extra.
                    spinners[3].setAdapter(null);
                    spinners[3].setEnabled(false);
                }
            }

            // No selection leaves the area spinner as it was.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinners[3] = (Spinner)findViewById(R.id.spn_select_area);
        Button btn = (Button)findViewById(R.id.btn_fd_search);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindDealer_Activity.this, DealerServiceSearchResults_Activity.class);
                intent.putExtra("Type", "dealer");
                intent.putExtra("Ride", spinners[0].getSelectedItem().toString());
                intent.putExtra("Model", spinners[1].getSelectedItem().toString());
                intent.putExtra("City", spinners[2].getSelectedItem().toString());
                // For non-Karachi cities the results screen gets no Area extra at all, not an
                // empty string.
                if(spinners[3].getAdapter() != null)
                    intent.putExtra("Area", spinners[3].getSelectedItem().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_find_dealer, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disables the second menu item each time the menu is prepared, so the inflated menu must
        // hold at least two items.
        menu.getItem(1).setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Check which item is selected from ActionBar and appropriate page
        switch (item.getItemId()) {
            case R.id.home:
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in
                // the task, so the back stack ends at the main menu rather than growing. As the
                // last case it needs no break before the super call.
                Intent intent = new Intent(FindDealer_Activity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
