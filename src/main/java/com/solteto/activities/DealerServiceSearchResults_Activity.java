/*
 * Reads the search choices from the launching intent and sets the toolbar to match the kind of
 * place sought. It then binds an empty list to a RecyclerView and asks the shared connection to
 * fill that same list object. The adapter and the connection share one list, so new rows become
 * visible only after refreshData notifies the adapter.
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

import com.solteto.Data;
import com.solteto.R;
import com.solteto.adapters.DealerServiceSearchResults_Adapter;
import com.solteto.singleton.SingletonDataHolder;

import java.util.ArrayList;

/**
 * Shows the dealers, service centres or spare parts shops found for the choices of the Find
 * screens ("Type", "Ride", "Model", "City" and, for Karachi, "Area" extras).
 * Connection fills the list from the server and calls refreshData().
 */
public class DealerServiceSearchResults_Activity extends ActionBarActivity {

    /**
     * Created empty and passed both to the adapter and to getData. Replacing it with a new object
     * would leave the adapter showing a different list from the one that receives the results.
     */
    ArrayList<Data> list = new ArrayList<Data>();
    DealerServiceSearchResults_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealer_service_search_results_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // Callers must supply Type; a missing extra gives null, and the equalsIgnoreCase check
        // below then throws.
        String type = getIntent().getStringExtra("Type");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (type.equalsIgnoreCase("service")) {
            toolbar.setTitle("Service Centres");
            toolbar.setLogo(R.drawable.service_small);
        } else if (type.equalsIgnoreCase("spare")) {
            toolbar.setTitle("Spare Parts");
            toolbar.setLogo(R.drawable.spare_small);
        } else {
            toolbar.setTitle("Dealers");
            toolbar.setLogo(R.drawable.dealer_small);
        }
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(DealerServiceSearchResults_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_search_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DealerServiceSearchResults_Adapter(list);
        recyclerView.setAdapter(adapter);

        String[][] values;
        // Only the presence of Area decides the shape of the request: with it, four pairs are
        // sent, and without it, three. The Area value itself is not checked.
        if (getIntent().hasExtra("Area")) {
            values = new String[][]{{"Ride", getIntent().getStringExtra("Ride")}, {"Model", getIntent().getStringExtra("Model")},
                    {"City", getIntent().getStringExtra("City")}, {"Area", getIntent().getStringExtra("Area")}};
        } else {
            values = new String[][]{{"Ride", getIntent().getStringExtra("Ride")}, {"Model", getIntent().getStringExtra("Model")},
                    {"City", getIntent().getStringExtra("City")}};
        }
        // type is passed on unchanged as the request type, so the server receives the same value
        // that chose the toolbar title.
        SingletonDataHolder.getInstance().getConnection().getData(getResources().getString(R.string.url_post), type, values, this, list);
    }

    public void refreshData() {
        // notifyDataSetChanged redraws every row, because the number of rows that were added is
        // not tracked.
        adapter.notifyDataSetChanged();
        // An empty list after the reply means nothing matched; the toast is the only feedback, and
        // the screen stays open.
        if (list.isEmpty()) {
            Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }
}
