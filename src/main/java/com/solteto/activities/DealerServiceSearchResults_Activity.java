package com.solteto.activities;

import android.support.v7.app.ActionBarActivity;

// SKELETON: to be replaced by the real screen
public class DealerServiceSearchResults_Activity extends ActionBarActivity {
    public void refreshData() {}
}
