/*
 * Shows the contact text in the shared info layout under a toolbar with an up arrow; it only
 * displays a string resource.
 */
package com.solteto.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solteto.R;

/**
 * Plain text screen with the contact details.
 */
public class ContactUs_Activity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same info_activity layout as the about screen; only the title, logo and text
        // resource differ.
        setContentView(R.layout.info_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Contact Us");
        toolbar.setLogo(R.drawable.contact);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(ContactUs_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        ((TextView) findViewById(R.id.tv_info)).setText(R.string.contact_text);
    }
}
