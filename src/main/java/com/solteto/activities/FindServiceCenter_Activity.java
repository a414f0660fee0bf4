/*
 * Presents a service centre search: ride, model year, city and area spinners feed
 * DealerServiceSearchResults_Activity, with the Type extra set to "service". The city spinner's
 * listener controls the area spinner. It loads the Karachi area list when Karachi is picked, and
 * otherwise removes the adapter and disables the control. The search button checks that adapter to
 * decide whether an Area extra is sent. Toolbar navigation goes to the declared parent, and the
 * home menu item reopens MainActivity.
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
 * Hold essential Code for Find Service  Center Activity
 * Composes of 4 Spinners and a Button
 * Spinners are given different types of cities list & Areas of Karachi City
 * once a City is selected Spinner 4 changes according to it
 * and Area based on that city is displayed to user
 * when button is clicked the search results screen is opened with the selections
 */
public class FindServiceCenter_Activity extends ActionBarActivity {
    /**
     * Must come from the same resource as the city adapter (city_list_service) so spinner
     * positions line up with these labels.
     */
    String[] city_list;
    /**
     * Ride, model year, city, area in that order; the area entry is filled in after the city
     * listener is registered.
     */
    Spinner[] spinners;
    /**
     * One adapter per spinner; entry 3 is rebuilt on every Karachi selection.
     */
    ArrayAdapter[] adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_service_center_activity);
        // Enter and exit animations for the transition into this screen.
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        Toolbar _toolbar = (Toolbar) findViewById(R.id.toolbar);
        _toolbar.setTitle("Find Service Centre");
        _toolbar.setLogo(R.drawable.service_small);
        _toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates to the parent activity declared for this screen, finishing this one.
                NavUtils.navigateUpFromSameTask(FindServiceCenter_Activity.this);
            }
        });
        setSupportActionBar(_toolbar);

        spinners = new Spinner[4];
        adapter = new ArrayAdapter[4];

        //FILLING ITEMS IN AM SPINNER
        spinners[0] = (Spinner)findViewById(R.id.spn_select_ride);
        adapter[0] = ArrayAdapter.createFromResource(this,R.array.am_items, android.R.layout.simple_spinner_item);
        adapter[0].setDropDownViewResource(R.layout.trade_search_dropdown);
        spinners[0].setAdapter(adapter[0]);

        //FILLING ITEMS IN MODEL LIST SPINNER
        spinners[1] = (Spinner)findViewById(R.id.spn_select_model);
        adapter[1] = ArrayAdapter.createFromResource(this, R.array.model_year_list, android.R.layout.simple_spinner_item);
        adapter[1].setDropDownViewResource(R.layout.trade_search_dropdown);
        spinners[1].setAdapter(adapter[1]);

        //FILLING ITEMS IN CITY LIST SPINNER
        city_list = getResources().getStringArray(R.array.city_list_service);
        spinners[2] = (Spinner)findViewById(R.id.spn_select_city);
        adapter[2] = ArrayAdapter.createFromResource(this, R.array.city_list_service, android.R.layout.simple_spinner_item);
        adapter[2].setDropDownViewResource(R.layout.trade_search_dropdown);
        spinners[2].setAdapter(adapter[2]);
        spinners[2].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection callback arrives during layout, after onCreate has assigned
                // spinners[3], so the area spinner is never null here. The comparison ignores
                // case, so "KARACHI" would also match.
                if(city_list[position].equalsIgnoreCase("Karachi")){
                    adapter[3] = ArrayAdapter.createFromResource(FindServiceCenter_Activity.this, R.array.karachi_area, android.R.layout.simple_spinner_item);
                    adapter[3].setDropDownViewResource(R.layout.trade_search_dropdown);
                    spinners[3].setAdapter(adapter[3]);
                    spinners[3].setEnabled(true);
                }
                else{
                    // Clearing the adapter both empties the list and tells the search button to
                    // omit Area.
                    spinners[3].setAdapter(null);
                    spinners[3].setEnabled(false);
                }
            }

            // Nothing selected leaves the area spinner unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinners[3] = (Spinner)findViewById(R.id.spn_select_area);
        Button btn = (Button)findViewById(R.id.btn_fd_search);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindServiceCenter_Activity.this, DealerServiceSearchResults_Activity.class);
                // Type lets the shared results screen tell this search apart from the dealer and
                // spare-parts searches.
                intent.putExtra("Type","service");
                intent.putExtra("Ride", spinners[0].getSelectedItem().toString());
                intent.putExtra("Model", spinners[1].getSelectedItem().toString());
                intent.putExtra("City", spinners[2].getSelectedItem().toString());
                // Only a Karachi search carries an Area extra; other cities send Ride, Model and
                // City alone.
                if(spinners[3].getAdapter() != null)
                    intent.putExtra("Area", spinners[3].getSelectedItem().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_findservicecenter_activity, menu);
        // True keeps the inflated menu on screen.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before each menu display and disables the item at index 1, which assumes the menu
        // has a second item.
        menu.getItem(1).setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Check which item is selected from ActionBar and appropriate page
        switch (item.getItemId()) {
            case R.id.home:
                // CLEAR_TOP closes the screens stacked above an existing MainActivity instead of
                // adding another main menu on top.
                Intent intent = new Intent(FindServiceCenter_Activity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
