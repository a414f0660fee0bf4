/*
 * Supplies icon-and-label tiles for a grid, taking labels from a string-array resource and icons
 * from a parallel array of drawable ids. getCount follows the label array, so the icon array needs
 * at least as many entries. getView fills each tile according to the hosting activity. On
 * MainActivity the twelfth tile becomes Login or Logout depending on whether a user id is stored.
 * On AvailableModels_Activity every tile shows its own icon and label.
 */
package com.solteto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solteto.R;
import com.solteto.activities.AvailableModels_Activity;
import com.solteto.activities.MainActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MainActivityGrid extends BaseAdapter {

    public boolean isLoggedIn;
    PhotoViewAttacher mAttacher;
    private Context con;
    private String[] title;
    private int images[];

    public MainActivityGrid(Context con, int id, int[] img, boolean isLoggedIn) {
        this.con = con;
        title = con.getResources().getStringArray(id);
        images = img;
        this.isLoggedIn = isLoggedIn;
    }

    public MainActivityGrid(Context con, int id, int[] img) {
        this.con = con;
        title = con.getResources().getStringArray(id);
        images = img;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        // Inflates only when the grid has no recycled tile to reuse; recycled tiles share this
        // layout, so the lookups below work on either.
        if (cv == null) {
            LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cv = inflater.inflate(R.layout.main_activity_item, parent, false);
        }
        TextView tv = (TextView) cv.findViewById(R.id.name);
        ImageView im = (ImageView) cv.findViewById(R.id.image);
        if (con instanceof MainActivity) {
            switch (position) {
                case 11:
                    // Position 11 is the login tile: a "User_Id" entry in the "SuperPower"
                    // preferences marks a logged-in user, so the tile shows the logout icon and
                    // text; otherwise it keeps its resource label with the login icon.
                    if (con.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).contains("User_Id")) {
                        im.setImageResource(R.drawable.logout);
                        tv.setText("Logout");
                    } else {
                        im.setImageResource(R.drawable.login);
                        tv.setText(title[position]);
                    }
                    break;

                default:
                    im.setImageResource(images[position]);
                    tv.setText(title[position]);
                    break;
            }
        } else if (con instanceof AvailableModels_Activity) {
            im.setImageResource(images[position]);
            tv.setText(title[position]);
        }
        return cv;
    }

}
