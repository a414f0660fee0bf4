package com.solteto.activities;

import android.support.v7.app.ActionBarActivity;

// SKELETON: to be replaced by the real screen
public class TradeDetails_Activity extends ActionBarActivity {

}
