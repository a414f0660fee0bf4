/*
 * Collects a spare-parts search from four spinners and starts DealerServiceSearchResults_Activity
 * with Type "spare" plus Ride, Model and City labels. Area is added only when the area spinner
 * holds an adapter. Selecting a city controls that: the Karachi label loads R.array.karachi_area
 * and enables the area spinner, while every other city clears and disables it. The options menu is
 * inflated from the dealer screen's menu resource. Its second item is disabled, and its home item
 * returns to MainActivity.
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
 * Hold essential Code for Find Spare Parts Activity
 * Composes of 4 Spinners and a Button
 * Spinners are given different types of cities list & Areas of Karachi City
 * once a City is selected Spinner 4 changes according to it
 * and Area based on that city is displayed to user
 * when button is clicked the search results screen is opened with the selections
 */
public class FindSpareParts_Activity extends ActionBarActivity {

                    /**
                     * City labels from R.array.city_list_spare, the same resource the city adapter
                     * uses, so a spinner position picks the matching label here.
                     */
                    String[] city_list;
                    /**
                     * Positions: 0 ride, 1 model year, 2 city, 3 area.
                     */
                    Spinner[] spinners;
                    /**
                     * Adapter per spinner slot; slot 3 is replaced whenever Karachi is chosen and
                     * is not used for other cities.
                     */
                    ArrayAdapter[] adapter;

                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.activity_find_spare_parts);
                    // Animates this screen in with the translate animation and the outgoing screen
                    // with the scale animation.
                    overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
                    Toolbar _toolbar = (Toolbar) findViewById(R.id.toolbar);
                    _toolbar.setTitle("Find Spare Parts");
                    _toolbar.setLogo(R.drawable.spare_small);
                    _toolbar.setNavigationIcon(R.drawable.ic_menu_back);
                    _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves up to the parent activity declared for this screen and
                            // finishes this one.
                            NavUtils.navigateUpFromSameTask(FindSpareParts_Activity.this);
                        }
                    });
                    setSupportActionBar(_toolbar);

                    spinners = new Spinner[4];
                    adapter = new ArrayAdapter[4];

                    //FILLING ITEMS IN AM SPINNER
                    spinners[0] = (Spinner)findViewById(R.id.spn_select_ride);
                    // Ride and model-year lists are static resources, set once and never changed.
                    adapter[0] = ArrayAdapter.createFromResource(this,R.array.am_items, android.R.layout.simple_spinner_item);
                    adapter[0].setDropDownViewResource(R.layout.trade_search_dropdown);
                    spinners[0].setAdapter(adapter[0]);

                    //FILLING ITEMS IN MODEL LIST SPINNER
                    spinners[1] = (Spinner)findViewById(R.id.spn_select_model);
                    adapter[1] = ArrayAdapter.createFromResource(this, R.array.model_year_list, android.R.layout.simple_spinner_item);
                    adapter[1].setDropDownViewResource(R.layout.trade_search_dropdown);
                    spinners[1].setAdapter(adapter[1]);

                    //FILLING ITEMS IN CITY LIST SPINNER
                    city_list = getResources().getStringArray(R.array.city_list_spare);
                    spinners[2] = (Spinner)findViewById(R.id.spn_select_city);
                    adapter[2] = ArrayAdapter.createFromResource(this, R.array.city_list_spare, android.R.layout.simple_spinner_item);
                    adapter[2].setDropDownViewResource(R.layout.trade_search_dropdown);
                    spinners[2].setAdapter(adapter[2]);
                    spinners[2].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Runs only after layout, by which time spinners[3] has been looked up
                            // further down in onCreate. The label match ignores case. Example: if
                            // city_list[position] is "Karachi", the area list appears; otherwise
                            // the area spinner is emptied.
                            if(city_list[position].equalsIgnoreCase("Karachi")){
                                adapter[3] = ArrayAdapter.createFromResource(FindSpareParts_Activity.this, R.array.karachi_area, android.R.layout.simple_spinner_item);
                                adapter[3].setDropDownViewResource(R.layout.trade_search_dropdown);
                                // Setting a fresh adapter resets the area selection to its first
                                // entry.
                                spinners[3].setAdapter(adapter[3]);
                                spinners[3].setEnabled(true);
                            }
                            else{
                                // The null adapter is what the search button tests to skip the
                                // Area extra.
                                spinners[3].setAdapter(null);
                                spinners[3].setEnabled(false);
                            }
                        }

                        // With nothing selected the area spinner keeps its previous state.
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    spinners[3] = (Spinner)findViewById(R.id.spn_select_area);
                    Button btn = (Button)findViewById(R.id.btn_fd_search);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FindSpareParts_Activity.this, DealerServiceSearchResults_Activity.class);
                            // The results screen is shared with the dealer and service searches,
                            // and this Type value marks the search as spare parts.
                            intent.putExtra("Type", "spare");
                            intent.putExtra("Ride", spinners[0].getSelectedItem().toString());
                            intent.putExtra("Model", spinners[1].getSelectedItem().toString());
                            intent.putExtra("City", spinners[2].getSelectedItem().toString());
                            // Area goes into the intent only for Karachi; for any other city the
                            // key is absent, not empty.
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
                    // True so the menu is shown.
                    return true;
                }

                @Override
                public boolean onPrepareOptionsMenu(Menu menu) {
                    // Called before each showing of the menu; disabling index 1 requires the
                    // dealer menu to have at least two items.
                    menu.getItem(1).setEnabled(false);
                    return super.onPrepareOptionsMenu(menu);
                }

                @Override
                public boolean onOptionsItemSelected(MenuItem item) {
                    //Check which item is selected from ActionBar and appropriate page
                    switch (item.getItemId()) {
                        case R.id.home:
                            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                            // MainActivity in the task, returning to the main menu without growing
                            // the back stack.
                            Intent intent = new Intent(FindSpareParts_Activity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                    }
                    return super.onOptionsItemSelected(item);
                }
            }
