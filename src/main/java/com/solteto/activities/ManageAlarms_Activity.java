/*
 * Shows six switches, one per maintenance task, and cancels or re-creates that task's wake-up
 * alarm when its switch is flipped. A switch starts on when a date is stored under the task's key
 * in the "SuperPower" preferences, which Maintain_Activity's calculate writes. Turning a switch
 * off cancels the pending broadcast for the task's receiver class. Turning it on makes
 * reActivateIntent read the stored date and "DailyMileage" back, repeat the interval / mileage day
 * count and schedule the alarm again. The menu opens Maintain_Activity in edit mode or returns to
 * MainActivity.
 */
package com.solteto.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.solteto.R;
import com.solteto.alarmreceivers.AirFilter_Receiver;
import com.solteto.alarmreceivers.BatteryWater_Receiver;
import com.solteto.alarmreceivers.BrakeShoe_Receiver;
import com.solteto.alarmreceivers.OilChange_Receiver;
import com.solteto.alarmreceivers.Service_Receiver;
import com.solteto.alarmreceivers.Tuning_Receiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ManageAlarms_Activity extends ActionBarActivity {

    /**
     * These intervals must match Maintain_Activity's, or a re-enabled alarm lands on a different
     * day from the one first scheduled.
     */
    private final int OIL_CHANGE=1000;
    private final int TUNING=1000;
    private final int SERVICE=2000;
    private final int AIR_FILTER=1000;
    private final int BATTERY_WATER=2000;
    private final int BRAKE_SHOE=1500;
    private final int LUBRICATION=1000;

    /**
     * Index order: oil change, tuning, service, air filter, battery water, brake shoe. This is one
     * less than the matching field index in Maintain_Activity.
     */
    Switch[] switches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_alarms);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Maintenance");
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtils.navigateUpFromSameTask(ManageAlarms_Activity.this);
            }
        });
        setSupportActionBar(toolbar);


        switches=new Switch[6];
        switches[0]=(Switch)findViewById(R.id.switch_oil);
        // contains() only checks that the key exists, so a stored empty string still turns the
        // switch on.
        if(getSharedPreferences("SuperPower",MODE_PRIVATE).contains("LastOilChangeDate")){
            switches[0].setChecked(true);
        }
        // The listener is attached after setChecked, so setting the starting state neither cancels
        // nor reschedules anything.
        switches[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    // Turning off cancels the alarm; turning on recomputes it from the stored
                    // date.
                    cancelIntent(6,OilChange_Receiver.class);
                }else{
                    reActivateIntent("LastOilChangeDate",OilChange_Receiver.class,1);
                }

            }
        });

        // The remaining switches follow the same pattern: the key's presence sets the starting
        // state, then the listener cancels or reschedules that task.
        switches[1]=(Switch)findViewById(R.id.switch_tuning);
        if(getSharedPreferences("SuperPower",MODE_PRIVATE).contains("LastTuningDate")){
            switches[1].setChecked(true);
        }
        switches[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    cancelIntent(6,Tuning_Receiver.class);
                }else{
                    reActivateIntent("LastTuningDate",Tuning_Receiver.class,2);
                }
            }
        });

        switches[2]=(Switch)findViewById(R.id.switch_service);
        if(getSharedPreferences("SuperPower",MODE_PRIVATE).contains("LastServiceDate")){
            switches[2].setChecked(true);
        }
        switches[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    cancelIntent(6,Service_Receiver.class);
                }else{
                    reActivateIntent("LastServiceDate",Service_Receiver.class,3);
                }
            }
        });

        switches[3]=(Switch)findViewById(R.id.switch_air_filter);
        if(getSharedPreferences("SuperPower",MODE_PRIVATE).contains("LastAirFilterDate")){
            switches[3].setChecked(true);
        }
        switches[3].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    cancelIntent(6,AirFilter_Receiver.class);
                }else{
                    reActivateIntent("LastAirFilterDate",AirFilter_Receiver.class,4);
                }
            }
        });

        switches[4]=(Switch)findViewById(R.id.switch_battery_water);
        if(getSharedPreferences("SuperPower",MODE_PRIVATE).contains("LastBatteryWaterDate")){
            switches[4].setChecked(true);
        }
        switches[4].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    cancelIntent(6,BatteryWater_Receiver.class);
                }else{
                    reActivateIntent("LastBatteryWaterDate",BatteryWater_Receiver.class,5);
                }
            }
        });

        switches[5]=(Switch)findViewById(R.id.switch_brake_shoe);
        if(getSharedPreferences("SuperPower",MODE_PRIVATE).contains("LastBrakeShoeDate")){
            switches[5].setChecked(true);
        }
        switches[5].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    cancelIntent(6,BrakeShoe_Receiver.class);
                }else{
                    reActivateIntent("LastBrakeShoeDate",BrakeShoe_Receiver.class,6);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_manage_alarms, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case R.id.edit:
                Intent intent=new Intent(this,Maintain_Activity.class);
                // Maintain_Activity checks this extra in onCreate and prefills its fields from the
                // preferences.
                intent.putExtra("Action","Edit");
                startActivity(intent);
                break;
            case R.id.home:
                intent=new Intent(this,MainActivity.class);
                // Clears the activities above an existing MainActivity instead of stacking a new
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disables the third item of the inflated menu each time it is prepared.
        menu.getItem(2).setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    private void cancelIntent(int key,Class className){
        Intent myIntent=new Intent(getApplicationContext(),className);
        myIntent.putExtra("Key",key);
        // Intent extras are not compared when PendingIntents are matched, so this matches the
        // PendingIntent scheduled for the same receiver class and request code 0, and the cancel
        // removes that alarm. FLAG_UPDATE_CURRENT only replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
    private void reActivateIntent(String prefName,Class className,int months){
        // An empty default makes a missing key fail the date parse below, so no alarm is set.
        String storedDate=getSharedPreferences("SuperPower",MODE_PRIVATE).getString(prefName,"");
        String dailyMileage=getSharedPreferences("SuperPower",MODE_PRIVATE).getString("DailyMileage","");

        // The stored mileage must parse as a non-zero integer; else no alarm is set.
        int mileage=0;
        try{mileage=Integer.parseInt(dailyMileage);}catch(NumberFormatException e){}
        if(mileage==0){Toast.makeText(this,"Invalid Daily Mileage",Toast.LENGTH_SHORT).show();return;}

        // A prefName that matches none of the keys leaves days at 0, which puts the alarm on the
        // stored date itself.
        int days=0;
        if(prefName.equalsIgnoreCase("LastOilChangeDate")){
            days=OIL_CHANGE/mileage;
        }else if(prefName.equalsIgnoreCase("LastTuningDate")){
            days=TUNING/mileage;
        }else if(prefName.equalsIgnoreCase("LastServiceDate")) {
            // Example: a mileage of 40 gives 2000/40 = 50 days.
            days=SERVICE/mileage;
        }else if(prefName.equalsIgnoreCase("LastAirFilterDate")){
            days=AIR_FILTER/mileage;
        }else if(prefName.equalsIgnoreCase("LastBatteryWaterDate")){
            days=BATTERY_WATER/mileage;
        }else if(prefName.equalsIgnoreCase("LastBrakeShoeDate")){
            days=BRAKE_SHOE/mileage;
        }

        SimpleDateFormat dateFormatter=new SimpleDateFormat("dd/MM/yyyy");
        Date oldDate=null;
        try{
            oldDate=dateFormatter.parse(storedDate);
        }catch(Exception e){Toast.makeText(this,"Invalid Date Format",Toast.LENGTH_SHORT).show();return;}

        Calendar calendar=Calendar.getInstance();
        calendar.setTime(oldDate);
        Calendar newDate=Calendar.getInstance();

        newDate.setTimeInMillis(calendar.getTimeInMillis());
        // Example: a stored date of "10/03/2015" plus 50 days gives 29/04/2015, at midnight local
        // time.
        newDate.add(Calendar.DATE,days);

        Intent myIntent=new Intent(getApplicationContext(),className);
        // This is the same receiver class and request code 0 that Maintain_Activity uses, so set
        // replaces any alarm still held for this task instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, newDate.getTimeInMillis(), pendingIntent);

    }


}
