/*
 * Validates the two text fields, turns them into key/value pairs, adds the saved user id and hands
 * everything to the shared connection. After sending, the screen does nothing further until the
 * callback arrives.
 */
package com.solteto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solteto.R;
import com.solteto.singleton.SingletonDataHolder;
import com.solteto.utils.UtilityClass;

/**
 * Complaint / feedback form for registered users. The subject and message are posted as type
 * "complain" with the stored User_Id; Connection calls changeActivity() when the server answers
 * "done".
 */
public class ComplainFeedback_Activity extends ActionBarActivity {

    /**
     * Index 0 is the subject and index 1 the message, matching the order of the key names passed
     * to prepareArrayForPost.
     */
    EditText[] edittexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_feedback_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Complain / Feedback");
        toolbar.setLogo(R.drawable.feedback);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(ComplainFeedback_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        edittexts = new EditText[]{(EditText) findViewById(R.id.ed_subject), (EditText) findViewById(R.id.ed_message)};
        Button send = (Button) findViewById(R.id.btn_cf_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToServer();
            }
        });
    }

    /**
     * Shorthand that returns this activity as the Context handed to the connection and to the
     * toasts.
     */
    private Context getContext() {
        return this;
    }

    private void sendToServer() {
        if (UtilityClass.validate(edittexts)) {
            // fields[0] is the Subject pair and fields[1] the Message pair; they are copied into a
            // new array so the user id can be appended as a third pair.
            String[][] fields = UtilityClass.prepareArrayForPost(edittexts, new String[]{"Subject", "Message"});
            // If no id was ever stored under User_Id, getInt falls back to 0, and the post then
            // carries User_Id 0.
            SingletonDataHolder.getInstance().getConnection().postData(getResources().getString(R.string.url_post), "complain", new String[][]{
                            fields[0], fields[1],
                            {"User_Id", "" + getSharedPreferences("SuperPower", MODE_PRIVATE).getInt("User_Id", 0)}},
                    getContext());
        } else {
            Toast.makeText(getContext(), "All fields are required", Toast.LENGTH_SHORT).show();
        }
    }

    public void changeActivity() {
        Toast.makeText(getContext(), "Thank you for your feedback", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the screens above an existing main menu instance, so Back from the
        // menu does not come back to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
