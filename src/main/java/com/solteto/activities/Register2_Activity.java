/*
 * Five-field sign-up form that sends nothing until every field passes UtilityClass.validate. It
 * then posts the fields as a register request through the shared connection, with this activity as
 * the context the connection reports to.
 */
package com.solteto.activities;

import android.content.Context;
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
 * Sign up screen: posts name, email, password, phone and city; Connection shows the
 * "Registration Successful" dialog, whose OK goes back to the main menu.
 */
public class Register2_Activity extends ActionBarActivity {

    EditText[] edittexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Register");
        toolbar.setLogo(R.drawable.login);
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.navigateUpFromSameTask(Register2_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        // This order fixes the post keys: name, email, password, phone and city pair with the five
        // key names by index.
        edittexts = new EditText[]{(EditText) findViewById(R.id.ed_reg_name), (EditText) findViewById(R.id.ed_reg_email),
                (EditText) findViewById(R.id.ed_reg_password), (EditText) findViewById(R.id.ed_reg_phone),
                (EditText) findViewById(R.id.ed_reg_city)};
        ((Button) findViewById(R.id.btn_register)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilityClass.validate(edittexts)) {
                    // Each EditText is paired with the key at the same index; for example, the
                    // third field is sent as Password.
                    SingletonDataHolder.getInstance().getConnection().postData(getResources().getString(R.string.url_post), "register",
                            UtilityClass.prepareArrayForPost(edittexts, new String[]{"Name", "Email", "Password", "Phone", "City"}), getContext());
                } else {
                    // When validation fails, no request is made and the form keeps what the user
                    // typed.
                    Toast.makeText(getContext(), "All fields are required", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns this activity; it is used inside the anonymous listener, where this would refer to
     * the listener.
     */
    private Context getContext() {
        return this;
    }
}
