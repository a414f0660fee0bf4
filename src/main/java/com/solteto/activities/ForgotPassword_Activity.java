/*
 * Single-field form that sends nothing until the email box passes UtilityClass.validate. The
 * request then goes out under the key Email, with this activity as the context the connection
 * reports back to.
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
 * Forgot password screen: posts the email; Connection toasts an unknown user, otherwise calls
 * changeActivity(), which returns to the login screen.
 */
public class ForgotPassword_Activity extends ActionBarActivity {

    EditText[] edittexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password");
        toolbar.setLogo(R.drawable.login);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(ForgotPassword_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        // A one-element array, so the same validate and prepareArrayForPost helpers used by the
        // larger forms work here.
        edittexts = new EditText[]{(EditText) findViewById(R.id.ed_forgot_email)};
        ((Button) findViewById(R.id.btn_forgot_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilityClass.validate(edittexts)) {
                    // The key array has one name for the one field and is paired with the fields
                    // by index, so adding a field means adding a key at the same position.
                    SingletonDataHolder.getInstance().getConnection().postData(getResources().getString(R.string.url_post), "forgot",
                            UtilityClass.prepareArrayForPost(edittexts, new String[]{"Email"}), getContext());
                } else {
                    Toast.makeText(getContext(), "All fields are required", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private Context getContext() {
        return this;
    }

    public void changeActivity() {
        Toast.makeText(getContext(), "Password has been sent to your email", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getContext(), Login_Activity.class);
        // With CLEAR_TOP, an existing login screen in the stack is brought forward and the screens
        // above it, including this one, are removed, so Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
