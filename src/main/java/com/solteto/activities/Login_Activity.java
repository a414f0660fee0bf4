/*
 * Routes three buttons through one onClick. The login button validates both fields and posts them.
 * The other two buttons only open the register or forgot password screens, with no validation.
 * This class has no success handler of its own.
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
 * Login screen: posts the email and password; Connection stores the returned User_Id and goes
 * back to the main menu. Also opens the register and forgot password screens.
 */
public class Login_Activity extends ActionBarActivity implements View.OnClickListener {

    EditText[] edittexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Login");
        toolbar.setLogo(R.drawable.login);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(Login_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        // Index 0 is the email and index 1 the password, matching the Email and Password keys
        // passed to prepareArrayForPost.
        edittexts = new EditText[]{(EditText) findViewById(R.id.ed_login_email), (EditText) findViewById(R.id.ed_login_password)};
        ((Button) findViewById(R.id.btn_login)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_login_register)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_login_forgot)).setOnClickListener(this);
    }

    private Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_login:
                // If validate rejects either field, nothing is sent and only the toast appears.
                if (UtilityClass.validate(edittexts)) {
                    SingletonDataHolder.getInstance().getConnection().postData(getResources().getString(R.string.url_post), "login",
                            UtilityClass.prepareArrayForPost(edittexts, new String[]{"Email", "Password"}), getContext());
                } else {
                    Toast.makeText(getContext(), "All fields are required", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login_register:
                // Register and forgot password open on top of this screen, so Back from either of
                // them returns here.
                startActivity(new Intent(getContext(), Register2_Activity.class));
                break;
            case R.id.btn_login_forgot:
                startActivity(new Intent(getContext(), ForgotPassword_Activity.class));
                break;
        }
    }
}
