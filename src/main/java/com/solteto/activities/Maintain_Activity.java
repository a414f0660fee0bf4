/*
 * Collects a daily mileage and six per-task "last done" dates, schedules one wake-up alarm per
 * task and posts the values to a server. inflateAll wires the seven fields, one shared date picker
 * and the save button. onClick sends taps on a date field to the picker and records that field's
 * index in selected, so onDateSet knows which field to fill. Saving runs calculate, which checks
 * the mileage, divides each task interval by it to get a day count, schedules each alarm through
 * setNewAlarm, stores each date in the "SuperPower" preferences and then calls sendToServer. In
 * edit mode, fillAll reloads those preferences into the fields.
 */
package com.solteto.activities;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.solteto.R;
import com.solteto.alarmreceivers.AirFilter_Receiver;
import com.solteto.alarmreceivers.BatteryWater_Receiver;
import com.solteto.alarmreceivers.BrakeShoe_Receiver;
import com.solteto.alarmreceivers.OilChange_Receiver;
import com.solteto.alarmreceivers.Service_Receiver;
import com.solteto.alarmreceivers.Tuning_Receiver;
import com.solteto.singleton.SingletonDataHolder;
import com.solteto.utils.UtilityClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for the date fields and the save button, and as the date picker's
 * callback.
 */
public class Maintain_Activity extends ActionBarActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener{

    private final int AVERAGE_MILEAGE=1000;
    /**
     * Task intervals are in the same distance unit as the daily mileage, so interval / mileage
     * gives whole days, truncated by integer division.
     */
    private final int OIL_CHANGE=1000;
    private final int TUNING=1000;
    private final int SERVICE=2000;
    private final int AIR_FILTER=1000;
    private final int BATTERY_WATER=2000;
    private final int BRAKE_SHOE=1500;
    private final int LUBRICATION=1000;

    /**
     * Index into edittexts of the field the date picker will fill. It is written in onClick before
     * the dialog can report a date.
     */
    int selected;
    /**
     * Created once in inflateAll and reused for every date field, so it opens on the date it was
     * built with (today) or on the last date the user picked.
     */
    DatePickerDialog datePickerDialog;
    EditText[] edittexts;
    /**
     * One entry per field index. Each is fetched from getSystemService(ALARM_SERVICE), and the
     * index only picks the entry that schedules a given task.
     */
    AlarmManager[] alarmManagers;
    Button save;
    /**
     * Overwritten by each scheduling call before use, so no value carries over from one call to
     * the next.
     */
    PendingIntent pendingIntent;
    Intent myIntent;
    InputMethodManager imm;
    ProgressDialog progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_activity);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Maintenance");
        toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        toolbar.setLogo(R.drawable.maintain_small);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtils.navigateUpFromSameTask(Maintain_Activity.this);
            }
        });
        setSupportActionBar(toolbar);

        inflateAll();
        // The launching Intent must carry an "Action" string extra; ManageAlarms_Activity's edit
        // item passes "Edit". Any other value opens the form empty.
        if(getIntent().getExtras().getString("Action").equalsIgnoreCase("Edit")){
            fillAll();
        }

    }



    private void inflateAll() {
        // The index order is the mapping used everywhere below: 0 is daily mileage, and 1 to 6 are
        // the task dates in the same order as the alarm indexes and preference keys in calculate.
        edittexts=new EditText[7];
        // The mileage field gets no click listener, so it stays typed input and never opens the
        // date picker.
        edittexts[0]=(EditText)findViewById(R.id.ed_mileage);
        edittexts[0].setTag(0);
        edittexts[1]=(EditText)findViewById(R.id.ed_last_oil);
        edittexts[1].setOnClickListener(this);
        edittexts[1].setTag(1);
        edittexts[2]=(EditText)findViewById(R.id.ed_tuning);
        edittexts[2].setOnClickListener(this);
        edittexts[2].setTag(2);
        edittexts[3]=(EditText)findViewById(R.id.ed_service);
        edittexts[3].setOnClickListener(this);
        edittexts[3].setTag(3);
        edittexts[4]=(EditText)findViewById(R.id.ed_air_filter);
        edittexts[4].setOnClickListener(this);
        edittexts[4].setTag(4);
        edittexts[5]=(EditText)findViewById(R.id.ed_battery_water);
        edittexts[5].setOnClickListener(this);
        edittexts[5].setTag(5);
        edittexts[6]=(EditText)findViewById(R.id.ed_brake_shoe);
        edittexts[6].setOnClickListener(this);
        edittexts[6].setTag(6);

        alarmManagers=new AlarmManager[7];
        for(int i=0;i<7;i++){
            alarmManagers[i]=(AlarmManager)getSystemService(ALARM_SERVICE);
        }

        progress=new ProgressDialog(getContext(),ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progress.setMessage("Saving details");

        Calendar c=Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
        datePickerDialog=new DatePickerDialog(getContext(),this,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        save=(Button)findViewById(R.id.btn_ma_save);
        save.setOnClickListener(this);

    }

    private void fillAll() {
        SharedPreferences shared=getSharedPreferences("SuperPower",MODE_PRIVATE);
        // An empty default means a key that was never saved shows a blank field.
        edittexts[0].setText(shared.getString("DailyMileage",""));
        edittexts[1].setText(shared.getString("LastOilChangeDate",""));
        edittexts[2].setText(shared.getString("LastTuningDate",""));
        edittexts[3].setText(shared.getString("LastServiceDate",""));
        edittexts[4].setText(shared.getString("LastAirFilterDate",""));
        edittexts[5].setText(shared.getString("LastBatteryWaterDate",""));
        edittexts[6].setText(shared.getString("LastBrakeShoeDate",""));

    }

    /**
     * Returns the activity itself, used wherever a Context is needed.
     */
    private Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if(v instanceof EditText){
            datePickerDialog.show();
            // The tag set in inflateAll (1 to 6 for the date fields) is how onDateSet later finds
            // the field to fill.
            selected=(Integer)v.getTag();
            // Hides any soft keyboard that focusing the EditText may have raised, since the date
            // comes from the dialog.
            imm.hideSoftInputFromWindow(edittexts[selected].getWindowToken(),0);
        }
        else if(v instanceof Button){
            calculate();

        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        datePickerDialog.dismiss();
        // monthOfYear is zero-based, hence the +1. Picking 5 March 2015 writes "5/3/2015". It has
        // no zero padding, but the "dd/MM/yyyy" parse still accepts it, because SimpleDateFormat
        // ignores the digit count for numeric fields separated by "/".
        edittexts[selected].setText(dayOfMonth + "/" + (monthOfYear+1) + "/" + year);
    }

    // Days until each task = task interval / daily mileage, counted from the last date entered.
    private void calculate() {

        Log.d("SuperPower", "In Calculate()");

        // The mileage divides every interval below, so an empty, non-numeric or zero value stops
        // the save before anything is stored or scheduled.
        int mileage=0;
        // Empty or non-numeric text leaves mileage at 0, which the next line rejects.
        try{mileage=Integer.parseInt(edittexts[0].getText().toString());}catch(NumberFormatException e){}
        if(mileage==0){Toast.makeText(getContext(),"Invalid Daily Mileage",Toast.LENGTH_SHORT).show();return;}

        myIntent=new Intent(getApplicationContext(),OilChange_Receiver.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        // ManageAlarms_Activity reads this key to recompute days.
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString("DailyMileage", edittexts[0].getText().toString()).commit();
        // Example: a mileage of 40 gives 1000/40 = 25 days and a mileage of 30 gives 33
        // (truncated). Any mileage above 1000 gives 0, which puts the alarm on the entered date
        // itself.
        int daysToOilChange=OIL_CHANGE/mileage;

        setNewAlarm(1,OilChange_Receiver.class,daysToOilChange,edittexts[1]);
        // Stored after setNewAlarm returns, whether or not that call managed to parse the date and
        // schedule an alarm.
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString("LastOilChangeDate", edittexts[1].getText().toString()).commit();

        int daysToTuning=TUNING/mileage;
        setNewAlarm(2,Tuning_Receiver.class,daysToTuning,edittexts[2]);
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString("LastTuningDate",edittexts[2].getText().toString()).commit();

        int daysToService=SERVICE/mileage;
        setNewAlarm(3,Service_Receiver.class,daysToService,edittexts[3]);
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString("LastServiceDate", edittexts[3].getText().toString()).commit();

        int daysToAirFilterChange=AIR_FILTER/mileage;
        setNewAlarm(4,AirFilter_Receiver.class,daysToAirFilterChange,edittexts[4]);
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString("LastAirFilterDate",edittexts[4].getText().toString()).commit();

        int daysToBatteryWaterCheck=BATTERY_WATER/mileage;
        setNewAlarm(5,BatteryWater_Receiver.class,daysToBatteryWaterCheck,edittexts[5]);
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString("LastBatteryWaterDate",edittexts[5].getText().toString()).commit();

        int daysToBrakeShoeChange=BRAKE_SHOE/mileage;
        setNewAlarm(6,BrakeShoe_Receiver.class,daysToBrakeShoeChange,edittexts[6]);
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString("LastBrakeShoeDate",edittexts[6].getText().toString()).commit();

        // Runs only after all six tasks have been handled, so alarms and preferences are written
        // even if the server post is refused.
        sendToServer();
    }

    /**
     * Example: "5/3/2015" becomes {"5", "3", "2015"}.
     */
    private String[] parseDate(String date){
        return date.split("/");
    }

    /**
     * Moves the stored date forward by monthToAdd whole months, schedules the alarm there and
     * saves that new date under prefKey, padded as dd/MM/yyyy. Calendar.add clamps the day:
     * "31/01/2015" plus one month gives 28/02/2015.
     */
    private void setAlarmWithPreviousDate(String d,int monthToAdd,int index,String prefKey,Class className){
        myIntent=new Intent(getApplicationContext(),className);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent,0);
        SimpleDateFormat dateFormatter=new SimpleDateFormat("dd/MM/yyyy");
        Date date=null;
        try{
            date=dateFormatter.parse(d);
        }catch(Exception e){Toast.makeText(this,"Invalid Date Format",Toast.LENGTH_SHORT).show();return;}

        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.MONTH, monthToAdd);

        alarmManagers[index].set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        getSharedPreferences("SuperPower",MODE_PRIVATE).edit().putString(prefKey,dateFormatter.format(calendar.getTime())).commit();

    }

    /**
     * Schedules the alarm for the receiver class at the date in dateField plus daysToAdd. On an
     * unparsable date it shows a toast and schedules nothing.
     */
    private void setNewAlarm(int index,Class className,int daysToAdd,EditText dateField){

        myIntent=new Intent(getApplicationContext(),className);
        // Each receiver class with request code 0 yields one PendingIntent per task. Because
        // AlarmManager.set replaces an alarm already held for an equal PendingIntent, saving again
        // moves the alarm instead of adding a second one.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        SimpleDateFormat dateFormatter=new SimpleDateFormat("dd/MM/yyyy");
        Date oldDate=null;
        try{
            oldDate=dateFormatter.parse(dateField.getText().toString());
        }catch(Exception e){Toast.makeText(this,"Invalid Date Format",Toast.LENGTH_SHORT).show();return;}

        Calendar calendar=Calendar.getInstance();
        calendar.setTime(oldDate);
        Calendar newDate=Calendar.getInstance();

        // Copies the parsed date into a fresh Calendar before adding days. Calendar.add carries
        // across months and years: 25/12/2015 + 25 days = 19/01/2016.
        newDate.setTimeInMillis(calendar.getTimeInMillis());
        newDate.add(Calendar.DATE,daysToAdd);

        // The parsed date has no time part, so the alarm fires at midnight local time on the
        // computed day and wakes the device.
        alarmManagers[index].set(AlarmManager.RTC_WAKEUP, newDate.getTimeInMillis(), pendingIntent);
    }

    private void sendToServer(){

        // Posts only when UtilityClass.validate accepts the seven fields; otherwise it only shows
        // a toast.
        if(UtilityClass.validate(edittexts)){
            // User_Id comes from the same preferences, and is sent as "0" when it was never
            // stored.
            SingletonDataHolder.getInstance().getConnection().postData(getContext().getResources().getString(R.string.url_post), "maintain", new String[][]{
                            {"Daily_Mileage", edittexts[0].getText().toString()},
                            {"Last_Oil_Change", edittexts[1].getText().toString()},
                            {"Last_Tuning", edittexts[2].getText().toString()},
                            {"Last_Service", edittexts[3].getText().toString()},
                            {"Last_Air_Filter", edittexts[4].getText().toString()},
                            {"Battery_Water", edittexts[5].getText().toString()},
                            {"Brake_Shoe", edittexts[6].getText().toString()},
                            {"User_Id", ""+getSharedPreferences("SuperPower",MODE_PRIVATE).getInt("User_Id",0)}},
                    getContext());
        }else{Toast.makeText(getContext(),"All fields are required",Toast.LENGTH_SHORT).show();}
    }

    public void changeActivity(){
        // Opens the per-task alarm switch screen.
        startActivity(new Intent(this,ManageAlarms_Activity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_maintain_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case R.id.home:
                Intent intent=new Intent(this,MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in
                // the task instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }

        // The superclass still runs after the switch, whether or not an item matched.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disables the second item of the inflated menu each time the menu is prepared, so the
        // menu must hold at least two items.
        menu.getItem(1).setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }


}
