/*
 * Shows the main menu as a grid, where each position starts a screen, shows a toast, opens a
 * download dialog or handles login and logout. Login state comes from whether the "SuperPower"
 * preferences hold "User_Id". That state is read once in onCreate and is shared with the grid
 * adapter. Logging out clears those preferences and pushes the change into the adapter before
 * redrawing. The download dialog checks for each file under /sdcard/Download. It either starts a
 * download through the singleton connection with a progress dialog, or opens the existing file in
 * a viewer. The toolbar menu holds a Facebook item that prefers the installed app over the web
 * page.
 */
package com.solteto.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.solteto.R;
import com.solteto.adapters.MainActivityGrid;
import com.solteto.singleton.SingletonDataHolder;

import java.io.File;

/**
 * Hold essential Code for MainActivity
 */
public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener{

	/**
	 * Kept as a field so the logout branch can update its login flag and redraw the grid.
	 */
	private MainActivityGrid gridAdapter;
    /**
     * Set in onCreate from whether "User_Id" is stored and cleared by the logout in case 11;
     * cases 1 and 7 read this value.
     */
    private boolean isLoggedIn = false;
    private final String FACEBOOK_ID = "YOUR_FACEBOOK_PAGE_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

        // The same preference file and keys are read again in onItemClick, so a login elsewhere
        // only shows up here after onCreate runs again.
        SharedPreferences s = getSharedPreferences("SuperPower", MODE_PRIVATE);
        if(s.contains("User_Id"))
            isLoggedIn = true;
        else
            isLoggedIn = false;

        /**Own Toolbar is Created here
         * Title and Logo of Toolbar are Added
         */
        Toolbar _toolbar = (Toolbar) findViewById(R.id.toolbar);
        _toolbar.setTitle("Main Menu");
        _toolbar.setLogo(R.drawable.logo);
        setSupportActionBar(_toolbar);

		GridView grid = (GridView)findViewById(R.id.main_grid);
		// The switch in onItemClick maps positions 0 to 11 to actions, so the twelve icons here
		// and the labels in R.array.main_items must stay in that order. The login flag is passed
		// so the grid can reflect the signed-in state.
		gridAdapter = new MainActivityGrid(getContext(), R.array.main_items,new int[]{R.drawable.about,
				R.drawable.maintain,
				R.drawable.available,
				R.drawable.dealer,
				R.drawable.service,
				R.drawable.spare,
				R.drawable.trade,
				R.drawable.feedback,
				R.drawable.contact,
				R.drawable.download,
                R.drawable.news,
                R.drawable.ic_launcher},isLoggedIn);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(this);
	}

	private Context getContext(){
		// Returns the activity itself, so anonymous listeners can reach it where this would mean
		// the listener.
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stays null for branches that only show a toast or a dialog, so nothing is started for
		// them.
		Intent intent = null;
		switch(position){
		case 0:
			intent = new Intent(getContext(), AboutUs_Activity.class);
			break;
		case 1:
			if(isLoggedIn){
                SharedPreferences s = getSharedPreferences("SuperPower", MODE_PRIVATE);
                // A stored "DailyMileage" value sends the user to ManageAlarms_Activity; otherwise
                // Maintain_Activity opens with an empty Action extra.
                if(s.contains("DailyMileage"))
                    intent = new Intent(getContext(), ManageAlarms_Activity.class);
                else{
                    intent = new Intent(getContext(), Maintain_Activity.class);
                    intent.putExtra("Action", "");
                }
            }
			else
				showToast("Only available to Registered Users");
			break;
		case 2:
			intent = new Intent(getContext(), AvailableModels_Activity.class);
            break;
		case 3:
            intent = new Intent(getContext(), FindDealer_Activity.class);
			break;
		case 4:
			intent = new Intent(getContext(), FindServiceCenter_Activity.class);
			break;
		case 5:
			intent = new Intent(getContext(), FindSpareParts_Activity.class);
			break;
		case 6:
			intent = new Intent(getContext(), TradeSearch_Activity.class);
			break;
		case 7:
            if(isLoggedIn)
                intent = new Intent(getContext(), ComplainFeedback_Activity.class);
            else
                showToast("Only available to Registered Users");
			break;
		case 8:
			intent = new Intent(getContext(), ContactUs_Activity.class);
			break;
        case 9:
            new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("Downloads").setMessage("Click an item to download")
                    .setNeutralButton("Caller Tune", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // If the file is missing it is downloaded; if it is present it is
                            // opened with the audio/mp3 type instead.
                            if (!fileExists("/sdcard/Download/CallerTune.mp3"))
                            {
                                ProgressDialog pDialog = new ProgressDialog(getContext());
                                pDialog.setMessage("Downloading Caller Tune.");
                                pDialog.setIndeterminate(false);
                                pDialog.setMax(100);
                                // A null number format hides the "n/100" counter, leaving only the
                                // percentage on the 0 to 100 bar.
                                pDialog.setProgressNumberFormat(null);
                                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                pDialog.setCancelable(true);
                                pDialog.show();
                                // The dialog is handed to the download call by name; cancelling
                                // only dismisses the dialog.
                                SingletonDataHolder.getInstance().getConnection().download("CallerTune", pDialog);
                            }
                            else
                            {
                                Uri myUri = Uri.parse("file:///sdcard/Download/CallerTune.mp3");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(myUri, "audio/mp3");
                                startActivity(intent);
                            }
                        }
                    }).setNegativeButton("Caller Tune 2", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Same flow as the first tune, for CallerTune2.mp3.
                    if (!fileExists("/sdcard/Download/CallerTune2.mp3"))
                    {
                        ProgressDialog pDialog = new ProgressDialog(getContext());
                        pDialog.setMessage("Downloading Caller Tune.");
                        pDialog.setIndeterminate(false);
                        pDialog.setMax(100);
                        pDialog.setProgressNumberFormat(null);
                        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pDialog.setCancelable(true);
                        pDialog.show();
                        SingletonDataHolder.getInstance().getConnection().download("CallerTune2", pDialog);
                    }
                    else
                    {
                        Uri myUri = Uri.parse("file:///sdcard/Download/CallerTune2.mp3");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(myUri, "audio/mp3");
                        startActivity(intent);
                    }
                }
            }).setPositiveButton("TVC", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The video follows the same check: download when absent, otherwise
                            // play.
                            if (!fileExists("/sdcard/Download/TVC.mp4"))
                            {
                                ProgressDialog pDialog = new ProgressDialog(getContext());
                                pDialog.setMessage("Downloading TVC.");
                                pDialog.setIndeterminate(false);
                                pDialog.setMax(100);
                                pDialog.setProgressNumberFormat(null);
                                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                pDialog.setCancelable(true);
                                pDialog.show();
                                SingletonDataHolder.getInstance().getConnection().download("TVC", pDialog);
                            }
                            else
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Download/TVC.mp4"));
                                // Replaces the data set by the constructor and adds the video/mp4
                                // type, so a video player is chosen.
                                intent.setDataAndType(Uri.parse("file:///sdcard/Download/TVC.mp4"), "video/mp4");
                                startActivity(intent);
                            }
                        }
                    }).create().show();
            break;
		case 10:
			showToast("Coming Soon");
			break;
        case 11:
            // Position 11 toggles: with no stored "User_Id" it opens Login_Activity, and otherwise
            // it logs out.
            if(!getSharedPreferences("SuperPower", MODE_PRIVATE).contains("User_Id"))
                intent = new Intent(getContext(), Login_Activity.class);
            else{
                // clear() removes every key in the file, including "DailyMileage". commit() writes
                // synchronously before the grid is redrawn.
                getSharedPreferences("SuperPower", MODE_PRIVATE).edit().clear().commit();
                isLoggedIn = false;
                // The adapter keeps its own copy of the flag, so both must be reset for the redraw
                // to show the logged-out state.
                gridAdapter.isLoggedIn = false;
                // Redraws the grid.
                gridAdapter.notifyDataSetChanged();
            }
            break;
		}
		if(intent != null)
			startActivity(intent);
	}

    private void showToast(String message){
        // LENGTH_LONG keeps restriction and "Coming Soon" messages visible longer.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the Facebook item is handled here; every item still goes through the super call.
        if(id==R.id.fb_icon){
            Intent facebookIntent = getOpenFacebookIntent(this);
            startActivity(facebookIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    public  Intent getOpenFacebookIntent(Context context) {
        Intent intent;
        try {
            // getPackageInfo throws when the Facebook app is not installed. The catch then falls
            // back to the web page, so a usable intent is always returned.
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+FACEBOOK_ID));
        } catch (Exception e) {

            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/ExampleCompanyPage")); //catches and opens a url to the desired page

        }
        return intent;
    }

    private boolean fileExists(String path){
        // Checks the absolute path as given, with no creation or permission handling.
        File file = new File(path);
        return file.exists();
    }
}
