/*
 * Builds a grid of model tiles from a string array and a parallel list of drawables. A tap
 * launches the detail screen and carries only the tapped position. Nothing is fetched from the
 * network; the content is fixed in resources.
 */
package com.solteto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solteto.R;
import com.solteto.adapters.MainActivityGrid;

/**
 * Grid of the available models; a tap opens AvailableModelDetail_Activity with the position as
 * "Index", so the names and pictures here follow the order of that screen.
 */
public class AvailableModels_Activity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.available_models_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Available Models");
        toolbar.setLogo(R.drawable.available);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(AvailableModels_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        GridView grid = (GridView) findViewById(R.id.am_grid);
        // This list holds thirteen drawables, from sp70cc_e2 at position 0 to sp125cc_d at
        // position 12. Keep it the same length and order as the am_items_simple array whenever
        // models are added or moved.
        grid.setAdapter(new MainActivityGrid(this, R.array.am_items_simple, new int[]{R.drawable.sp70cc_e2,
                R.drawable.sp70cc_euro2_r,
                R.drawable.sp70cc_gold_b,
                R.drawable.sp70cc_g,
                R.drawable.sp70cc_deluxe_b,
                R.drawable.sp100cc_3n_b,
                R.drawable.sp100cc_3h_r,
                R.drawable.sp100cc_c,
                R.drawable.sp100cc_awami_r,
                R.drawable.sp125cc_r,
                R.drawable.sp125cc_regular_r,
                R.drawable.sp125cc_deluxe_b,
                R.drawable.sp125cc_d}));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AvailableModelDetail_Activity.class);
        // position is the grid index counted from 0, so the first tile sends Index 0 and the last
        // sends 12.
        intent.putExtra("Index", position);
        startActivity(intent);
    }
}
