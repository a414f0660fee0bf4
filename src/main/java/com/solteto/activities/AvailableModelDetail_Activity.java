/*
 * Shows the details of one motorcycle model, chosen by an index in the launching intent: its name,
 * a zoomable photo and a scrolling table of specifications. onCreate reads the index and uses it
 * to pick from three parallel collections: the string array of names, the drawable array and the
 * list built by populateData. All three must stay in the same order and hold an entry at that
 * index. The options menu offers a jump back to MainActivity and disables its second item before
 * each display.
 */
package com.solteto.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solteto.R;
import com.solteto.adapters.AvailableModelSpecs_Adapter;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AvailableModelDetail_Activity extends ActionBarActivity {

    TextView bike_name , bike_specs ;
    ImageView bike_image ;
    Dialog dialogDetail;
    /**
     * Position of the chosen model, valid from 0 to 12 for the thirteen images and tables below;
     * every lookup in onCreate uses it.
     */
    int index;
    /**
     * Holds the zoom helper that onCreate attaches to bike_image.
     */
    PhotoViewAttacher mAttacher;
    /**
     * Parallel to data: entry i of drawable, of model_names and of data all describe the same
     * model.
     */
    int[] drawable;    String[] model_names;
    /**
     * One table per model, each an array of {label, value} rows handed to the adapter.
     */
    ArrayList<String[][]> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because every findViewById below searches it.
        setContentView(R.layout.available_model_detail_activity);

        // Applies the custom open and close animations to the transition into this screen.
        overridePendingTransition(R.anim.activity_open_translate , R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Available Model Details");
        // The toolbar's back arrow navigates up to the parent activity declared for this screen,
        // rather than simply finishing it.
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(AvailableModelDetail_Activity.this);
            }
        });
        // Makes the toolbar the activity's action bar, so the options menu below is shown in it.
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // getExtras() must not be null, so the launching intent has to carry extras. If the key
        // "Index" is missing, getInt returns 0 and the first model is shown.
        index = intent.getExtras().getInt("Index");

        // The string array must hold at least as many names as drawable, in the same order, or
        // model_names[index] throws.
        model_names = getResources().getStringArray(R.array.am_items_simple);

        // Thirteen images, in the same order as the thirteen tables that populateData adds. The
        // first five match the 78 cm 3 tables, the next four the 97 cc tables and the last four
        // the 124 cc tables.
        drawable = new int[]{ R.drawable.sp70cc_e2 ,
                R.drawable.sp70cc_euro2_r ,
                R.drawable.sp70cc_gold_b ,
                R.drawable.sp70cc_g ,
                R.drawable.sp70cc_deluxe_b ,
                R.drawable.sp100cc_3n_b ,
                R.drawable.sp100cc_3h_r ,
                R.drawable.sp100cc_c ,
                R.drawable.sp100cc_awami_r ,
                R.drawable.sp125cc_r ,
                R.drawable.sp125cc_regular_r ,
                R.drawable.sp125cc_deluxe_b ,
                R.drawable.sp125cc_d
        };

        bike_name = (TextView)findViewById(R.id.bike_name);
        // For example, index 6 shows model_names[6], drawable[6] and data.get(6), which is the
        // second of the four 97 cc tables.
        bike_name.setText(model_names[index]);

        bike_image = (ImageView)findViewById(R.id.top_image);
        // drawable[index] throws ArrayIndexOutOfBoundsException for any index outside 0 to 12.
        bike_image.setImageResource(drawable[index]);

        // The attacher wraps the image view after its picture is set and adds pinch and double-tap
        // zoom to it.
        mAttacher = new PhotoViewAttacher( bike_image );

        // The list must exist before populateData runs, because that method only appends to it.
        data = new ArrayList<>();

        // This call has to run before data.get(index) below; on an empty list, get throws
        // IndexOutOfBoundsException.
        populateData();

        ListView list = (ListView) findViewById(R.id.listmain);
        list.setVerticalScrollBarEnabled(false);
        // The adapter gets only the selected model's table, for example 16 rows for index 6 or 25
        // rows for index 9.
        AvailableModelSpecs_Adapter adapter = new AvailableModelSpecs_Adapter(data.get(index) , this);
        list.setAdapter(adapter);
    }

    /**
     * Appends one table per model in drawable order, thirteen in all, and each row is a
     * two-element {label, value} array. The groups use different labels and row counts (17, 16 and
     * 25 rows), so no code may assume a fixed row layout across models.
     */
    private void populateData() {
        /*
        Specifications per model, indexed like the drawable array
         */
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "78 cm 3" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "7.0ps / 8500 RPM" },
                {"Extreme Torque" , "0.55lg-m / 6500 RPM" },
                {"Transmission" , "4 Speed Rarely Mesh" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Frame" , "Back Bone Type Strong Body" },
                {"Size" , "1885x760x990 mm" },
                {"Ground Clearance" , "35 mm" },
                {"Petrol Tank Capacity" , "10.0 Litre" },
                {"Front Wheel" , "2.25-17 4 PR" },
                {"Back Wheel" , "2.25-17 4 PR" },
                {"Dry Weight" , "82 kg" },
                {"Petrol Expense" , "1 Litre 70 KM"}
        });
        // Index 1, a copy of index 0. Each add builds a separate array, so changing one model's
        // specs means editing only its own block.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "78 cm 3" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "7.0ps / 8500 RPM" },
                {"Extreme Torque" , "0.55lg-m / 6500 RPM" },
                {"Transmission" , "4 Speed Rarely Mesh" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Frame" , "Back Bone Type Strong Body" },
                {"Size" , "1885x760x990 mm" },
                {"Ground Clearance" , "35 mm" },
                {"Petrol Tank Capacity" , "10.0 Litre" },
                {"Front Wheel" , "2.25-17 4 PR" },
                {"Back Wheel" , "2.25-17 4 PR" },
                {"Dry Weight" , "82 kg" },
                {"Petrol Expense" , "1 Litre 70 KM"}
        });
        // Index 2, another copy of the 17-row table.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "78 cm 3" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "7.0ps / 8500 RPM" },
                {"Extreme Torque" , "0.55lg-m / 6500 RPM" },
                {"Transmission" , "4 Speed Rarely Mesh" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Frame" , "Back Bone Type Strong Body" },
                {"Size" , "1885x760x990 mm" },
                {"Ground Clearance" , "35 mm" },
                {"Petrol Tank Capacity" , "10.0 Litre" },
                {"Front Wheel" , "2.25-17 4 PR" },
                {"Back Wheel" , "2.25-17 4 PR" },
                {"Dry Weight" , "82 kg" },
                {"Petrol Expense" , "1 Litre 70 KM"}
        });
        // Index 3, with the same rows as index 0.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "78 cm 3" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "7.0ps / 8500 RPM" },
                {"Extreme Torque" , "0.55lg-m / 6500 RPM" },
                {"Transmission" , "4 Speed Rarely Mesh" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Frame" , "Back Bone Type Strong Body" },
                {"Size" , "1885x760x990 mm" },
                {"Ground Clearance" , "35 mm" },
                {"Petrol Tank Capacity" , "10.0 Litre" },
                {"Front Wheel" , "2.25-17 4 PR" },
                {"Back Wheel" , "2.25-17 4 PR" },
                {"Dry Weight" , "82 kg" },
                {"Petrol Expense" , "1 Litre 70 KM"}
        });
        // Index 4, the last of the five 17-row tables; the name and the image at position 4 must
        // belong to the same model.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "78 cm 3" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "7.0ps / 8500 RPM" },
                {"Extreme Torque" , "0.55lg-m / 6500 RPM" },
                {"Transmission" , "4 Speed Rarely Mesh" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Frame" , "Back Bone Type Strong Body" },
                {"Size" , "1885x760x990 mm" },
                {"Ground Clearance" , "35 mm" },
                {"Petrol Tank Capacity" , "10.0 Litre" },
                {"Front Wheel" , "2.25-17 4 PR" },
                {"Back Wheel" , "2.25-17 4 PR" },
                {"Dry Weight" , "82 kg" },
                {"Petrol Expense" , "1 Litre 70 KM"}
        });
        // Index 5 starts the 16-row group. It drops the Transmission and Ground Clearance rows and
        // adds a Starter row.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "97 cc" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "4.0 kw/7500r/RPM" },
                {"Extreme Torque" , "7.0 N.m/5000r/RPM" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Starter" , "Kick Starter" },
                {"Frame" , "Cradle Type" },
                {"Size" , "2680\"760\"110\" Length x Width x Height" },
                {"Petrol Tank Capacity" , "15.0 Litre" },
                {"Front Wheel" , "3.0 x 18 4 PR" },
                {"Back Wheel" , "3.0 x 18 6 PR" },
                {"Dry Weight" , "106 kg" },
                {"Petrol Expense" , "1.5L/100 km"}
        });
        // Index 6, with the same 16 rows as index 5.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "97 cc" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "4.0 kw/7500r/RPM" },
                {"Extreme Torque" , "7.0 N.m/5000r/RPM" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Starter" , "Kick Starter" },
                {"Frame" , "Cradle Type" },
                {"Size" , "2680\"760\"110\" Length x Width x Height" },
                {"Petrol Tank Capacity" , "15.0 Litre" },
                {"Front Wheel" , "3.0 x 18 4 PR" },
                {"Back Wheel" , "3.0 x 18 6 PR" },
                {"Dry Weight" , "106 kg" },
                {"Petrol Expense" , "1.5L/100 km"}
        });
        // Index 7, with the same 16 rows as index 5.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "97 cc" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "4.0 kw/7500r/RPM" },
                {"Extreme Torque" , "7.0 N.m/5000r/RPM" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Starter" , "Kick Starter" },
                {"Frame" , "Cradle Type" },
                {"Size" , "2680\"760\"110\" Length x Width x Height" },
                {"Petrol Tank Capacity" , "15.0 Litre" },
                {"Front Wheel" , "3.0 x 18 4 PR" },
                {"Back Wheel" , "3.0 x 18 6 PR" },
                {"Dry Weight" , "106 kg" },
                {"Petrol Expense" , "1.5L/100 km"}
        });
        // Index 8, the last 97 cc table.
        data.add(new String[][]{
                {"ENGINE" , "4 Stroke OHC,Air Cold Single Cylinder" },
                {"Displacement" , "97 cc" },
                {"Bore & Stroke" , "47.0 x 41.4 mm" },
                {"Compression" , "8.8:1" },
                {"Extreme Horse Power" , "4.0 kw/7500r/RPM" },
                {"Extreme Torque" , "7.0 N.m/5000r/RPM" },
                {"Ignition System" , "CDI Electronic Control System" },
                {"Clutch" , "Wet Plate Type" },
                {"Starter" , "Kick Starter" },
                {"Frame" , "Cradle Type" },
                {"Size" , "2680\"760\"110\" Length x Width x Height" },
                {"Petrol Tank Capacity" , "15.0 Litre" },
                {"Front Wheel" , "3.0 x 18 4 PR" },
                {"Back Wheel" , "3.0 x 18 6 PR" },
                {"Dry Weight" , "106 kg" },
                {"Petrol Expense" , "1.5L/100 km"}
        });
        // Index 9 starts the 25-row group, which has its own set of labels such as Wheel Base,
        // Seat Height and Battery.
        data.add(new String[][]{
                {"Engine Type" , "Single Cylinder,4 Stroke,air-cooled" },
                {"Engine model" , "SP 125" },
                {"Cylinder Arrangement" , "Single Cylinder" },
                {"Bore-Stroke (mm)" , "56.5 x 49.5 x" },
                {"Piston Displacement (cc)" , "124 cc" },
                {"Compression Ratio" , "9.0:1" },
                {"Maximum Power (kw/r/min)" , "8.0/8500" },
                {"Maximum Torque (N.M./rpm" , "8.5/7500" },
                {"Transmission System" , "Chain Drive"},
                {"Ignition Type" , "C.D.I" },
                {"Starter System" , "Kick" },
                {"Transmission" , "4 Speed" },
                {"L x W x H (mm)" , "2045x680x1120" },
                {"Wheel Base (mm)" , "1265" },
                {"Seat Height (mm)" , "785" },
                {"Ground Clearance" , "175" },
                {"Dry Weight (kg)" , "120" },
                {"Brake (Front/Rear)" , "Drum/Drum" },
                {"Tyre,Front" , "2.75- 18" },
                {"Tyre,Rear" , "3.25- 18" },
                {"Fuel Tank Capacity (L)" , "12" },
                {"Engine Oil Capacity (L)" , "1.1" },
                {"Max. Load Capacity (kg)" , "150" },
                {"Max. Speed (km)" , "90" },
                {"Battery" , "12 Volt"}
        });
        // Index 10, with the same 25 rows as index 9.
        data.add(new String[][]{
                {"Engine Type" , "Single Cylinder,4 Stroke,air-cooled" },
                {"Engine model" , "SP 125" },
                {"Cylinder Arrangement" , "Single Cylinder" },
                {"Bore-Stroke (mm)" , "56.5 x 49.5 x" },
                {"Piston Displacement (cc)" , "124 cc" },
                {"Compression Ratio" , "9.0:1" },
                {"Maximum Power (kw/r/min)" , "8.0/8500" },
                {"Maximum Torque (N.M./rpm" , "8.5/7500" },
                {"Transmission System" , "Chain Drive"},
                {"Ignition Type" , "C.D.I" },
                {"Starter System" , "Kick" },
                {"Transmission" , "4 Speed" },
                {"L x W x H (mm)" , "2045x680x1120" },
                {"Wheel Base (mm)" , "1265" },
                {"Seat Height (mm)" , "785" },
                {"Ground Clearance" , "175" },
                {"Dry Weight (kg)" , "120" },
                {"Brake (Front/Rear)" , "Drum/Drum" },
                {"Tyre,Front" , "2.75- 18" },
                {"Tyre,Rear" , "3.25- 18" },
                {"Fuel Tank Capacity (L)" , "12" },
                {"Engine Oil Capacity (L)" , "1.1" },
                {"Max. Load Capacity (kg)" , "150" },
                {"Max. Speed (km)" , "90" },
                {"Battery" , "12 Volt"}
        });
        // Index 11, with the same 25 rows as index 9.
        data.add(new String[][]{
                {"Engine Type" , "Single Cylinder,4 Stroke,air-cooled" },
                {"Engine model" , "SP 125" },
                {"Cylinder Arrangement" , "Single Cylinder" },
                {"Bore-Stroke (mm)" , "56.5 x 49.5 x" },
                {"Piston Displacement (cc)" , "124 cc" },
                {"Compression Ratio" , "9.0:1" },
                {"Maximum Power (kw/r/min)" , "8.0/8500" },
                {"Maximum Torque (N.M./rpm" , "8.5/7500" },
                {"Transmission System" , "Chain Drive"},
                {"Ignition Type" , "C.D.I" },
                {"Starter System" , "Kick" },
                {"Transmission" , "4 Speed" },
                {"L x W x H (mm)" , "2045x680x1120" },
                {"Wheel Base (mm)" , "1265" },
                {"Seat Height (mm)" , "785" },
                {"Ground Clearance" , "175" },
                {"Dry Weight (kg)" , "120" },
                {"Brake (Front/Rear)" , "Drum/Drum" },
                {"Tyre,Front" , "2.75- 18" },
                {"Tyre,Rear" , "3.25- 18" },
                {"Fuel Tank Capacity (L)" , "12" },
                {"Engine Oil Capacity (L)" , "1.1" },
                {"Max. Load Capacity (kg)" , "150" },
                {"Max. Speed (km)" , "90" },
                {"Battery" , "12 Volt"}
        });
        // Index 12, the last table. Adding a model means appending a block here, an image at the
        // same position in drawable and a name at the same position in the string array.
        data.add(new String[][]{
                {"Engine Type" , "Single Cylinder,4 Stroke,air-cooled" },
                {"Engine model" , "SP 125" },
                {"Cylinder Arrangement" , "Single Cylinder" },
                {"Bore-Stroke (mm)" , "56.5 x 49.5 x" },
                {"Piston Displacement (cc)" , "124 cc" },
                {"Compression Ratio" , "9.0:1" },
                {"Maximum Power (kw/r/min)" , "8.0/8500" },
                {"Maximum Torque (N.M./rpm" , "8.5/7500" },
                {"Transmission System" , "Chain Drive"},
                {"Ignition Type" , "C.D.I" },
                {"Starter System" , "Kick" },
                {"Transmission" , "4 Speed" },
                {"L x W x H (mm)" , "2045x680x1120" },
                {"Wheel Base (mm)" , "1265" },
                {"Seat Height (mm)" , "785" },
                {"Ground Clearance" , "175" },
                {"Dry Weight (kg)" , "120" },
                {"Brake (Front/Rear)" , "Drum/Drum" },
                {"Tyre,Front" , "2.75- 18" },
                {"Tyre,Rear" , "3.25- 18" },
                {"Fuel Tank Capacity (L)" , "12" },
                {"Engine Oil Capacity (L)" , "1.1" },
                {"Max. Load Capacity (kg)" , "150" },
                {"Max. Speed (km)" , "90" },
                {"Battery" , "12 Volt"}
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_available_model_detail_activity, menu);
        // Returning true makes the inflated menu visible; returning false would hide it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Only the home item is handled here, and every item, handled or not, still passes to
            // the superclass below.
            case R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                // activities above it are closed, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // getItem(1) is the second item by position, so the inflated menu must hold at least two
        // items. This method runs each time the menu is about to be shown, so that item stays
        // disabled.
        menu.getItem(1).setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

}
