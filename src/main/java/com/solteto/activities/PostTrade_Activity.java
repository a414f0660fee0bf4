/*
 * Builds a trade ad from three spinners, five text fields and gallery pictures kept in memory as
 * bitmaps. It sends the ad in two stages: first the text fields as a post_trade request, then each
 * picture as its own upload request. uploadImages runs again after each picture, using uploaded to
 * count how many have gone, until all are sent and the screen closes.
 */
package com.solteto.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solteto.R;
import com.solteto.singleton.SingletonDataHolder;
import com.solteto.utils.UtilityClass;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Form for a trade ad with pictures from the gallery. Post sends the ad; Connection stores the
 * answered id in tradeId and calls uploadImages, which sends the pictures one at a time.
 */
public class PostTrade_Activity extends ActionBarActivity {

    /**
     * Request code that marks gallery results in onActivityResult; results with any other code are
     * ignored there.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Public so it can be written from outside this class before uploadImages runs; each picture
     * upload carries it as text.
     */
    public int tradeId;

    Spinner[] spinners;
    EditText[] edittexts;
    TextView tv_pictures;
    /**
     * Decoded bitmaps are kept for the whole life of the form, stored in the order picked and
     * uploaded in that same order.
     */
    ArrayList<Bitmap> images = new ArrayList<Bitmap>();
    /**
     * Index of the next picture to send; it is reset to 0 on each Post and advanced as each upload
     * starts.
     */
    int uploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_trade_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Post Ad");
        toolbar.setLogo(R.drawable.trade);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(PostTrade_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        spinners = new Spinner[3];
        // The two arrays are parallel: spinner i shows resource arrays[i], so index 0 is model, 1
        // is year and 2 is city, the same indexes read when building the values.
        int[] ids = {R.id.spn_pt_model, R.id.spn_pt_year, R.id.spn_pt_city};
        int[] arrays = {R.array.am_items_simple, R.array.model_year_list, R.array.city_list_dealer};
        for (int i = 0; i < 3; i++) {
            spinners[i] = (Spinner) findViewById(ids[i]);
            ArrayAdapter adapter = ArrayAdapter.createFromResource(this, arrays[i], android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(R.layout.trade_search_dropdown);
            spinners[i].setAdapter(adapter);
        }

        edittexts = new EditText[]{(EditText) findViewById(R.id.ed_pt_mileage), (EditText) findViewById(R.id.ed_pt_demand),
                (EditText) findViewById(R.id.ed_pt_description), (EditText) findViewById(R.id.ed_pt_name),
                (EditText) findViewById(R.id.ed_pt_phone)};
        tv_pictures = (TextView) findViewById(R.id.tv_pt_pictures);

        Button pick = (Button) findViewById(R.id.btn_pt_pictures);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for a single picture; each pick adds one bitmap, so several
                // pictures need several picks.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });

        Button post = (Button) findViewById(R.id.btn_pt_post);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, text fields first and then at least one picture, so
                // when both are missing only the fields message shows.
                if (!UtilityClass.validate(edittexts)) {
                    Toast.makeText(getContext(), "All fields are required", Toast.LENGTH_SHORT).show();
                } else if (images.isEmpty()) {
                    Toast.makeText(getContext(), "Add at least one picture", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences prefs = getSharedPreferences("SuperPower", MODE_PRIVATE);
                    String[][] fields = UtilityClass.prepareArrayForPost(edittexts,
                            new String[]{"Mileage", "Demand", "Description", "Name", "Phone"});
                    // Ten pairs: the user id (0 when none is stored), today's date from
                    // UtilityClass, the model and year choices, the five field pairs in the key
                    // order above, and the city choice; for example, fields[1] is the Demand pair.
                    String[][] values = {{"User_Id", "" + prefs.getInt("User_Id", 0)},
                            {"Trade_Date", UtilityClass.makeCurrentDateString()},
                            {"Model_Name", spinners[0].getSelectedItem().toString()},
                            {"Make_Year", spinners[1].getSelectedItem().toString()},
                            fields[0], fields[1], fields[2], fields[3], fields[4],
                            {"City", spinners[2].getSelectedItem().toString()}};
                    // Resetting before the post means a second press of Post starts uploading
                    // again from the first picture.
                    uploaded = 0;
                    SingletonDataHolder.getInstance().getConnection().postData(getResources().getString(R.string.url_post),
                            "post_trade", values, getContext());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, null results and results for other request codes are all ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // Decoded with no options, so the whole image is loaded into memory at full size.
                images.add(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
                // Shows the running total, for example "2 pictures added" after the second pick.
                tv_pictures.setText(images.size() + " pictures added");
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "Unable to load picture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the next picture, or, once all are sent, tells the user and closes the form.
     */
    public void uploadImages() {
        // Example with two pictures: the first two calls see uploaded 0 and 1 and send those
        // pictures; the third call sees 2, which equals the size, and finishes.
        if (uploaded < images.size()) {
            // Passes the trade id as text, the total count, the index before it advances, and the
            // bitmap; uploaded++ is a post-increment, so the index and the picture refer to the
            // same item.
            SingletonDataHolder.getInstance().getConnection().postData(getResources().getString(R.string.url_post),
                    "upload", "" + tradeId, images.size(), uploaded, images.get(uploaded++), this);
        } else {
            Toast.makeText(this, "Ad Posted", Toast.LENGTH_LONG).show();
            // finish closes the form and returns to the screen that opened it.
            finish();
        }
    }

    private Context getContext() {
        return this;
    }
}
