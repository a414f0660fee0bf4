/*
 * Re-arms the vehicle maintenance reminder alarms after the device boots, because AlarmManager
 * alarms do not survive a restart. For each last-done date stored in the "SuperPower" preferences,
 * it calls reActivateIntent with that key, the receiver class to fire and a fixed interval in
 * months. Keys that were never stored are skipped.
 */
package com.solteto.alarmreceivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OnBootReceiver extends BroadcastReceiver {

    Context con;

    @Override
    public void onReceive(Context context, Intent intent) {

        con = context;

        if (context.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).contains("LastOilChangeDate")) {
            // Intervals grow from one month for oil changes up to six for brake shoes, and each
            // reminder goes to its own receiver class.
            reActivateIntent("LastOilChangeDate", OilChange_Receiver.class, 1);
        }
        if (context.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).contains("LastTuningDate")) {
            reActivateIntent("LastTuningDate", Tuning_Receiver.class, 2);
        }
        if (context.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).contains("LastServiceDate")) {
            reActivateIntent("LastServiceDate", Service_Receiver.class, 3);
        }
        if (context.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).contains("LastAirFilterDate")) {
            reActivateIntent("LastAirFilterDate", AirFilter_Receiver.class, 4);
        }
        if (context.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).contains("LastBatteryWaterDate")) {
            reActivateIntent("LastBatteryWaterDate", BatteryWater_Receiver.class, 5);
        }
        if (context.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).contains("LastBrakeShoeDate")) {
            reActivateIntent("LastBrakeShoeDate", BrakeShoe_Receiver.class, 6);
        }
    }

    // Schedules the reminder the given number of months after the stored date, which stays the last date
    private void reActivateIntent(String key, Class className, int months) {

        String date = con.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).getString(key, "");

        Intent myIntent = new Intent(con.getApplicationContext(), className);
        // Request code and flags are both 0, yet the six reminders stay separate alarms because
        // each intent names a different receiver class.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(con.getApplicationContext(), 0, myIntent, 0);

        SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date myDate = null;
        try {
            // Expects dd/MM/yyyy; an unparsable value shows a toast and skips only this reminder.
            myDate = originalFormat.parse(date);
        } catch (Exception e) {
            Toast.makeText(con, "Invalid Date Format", Toast.LENGTH_SHORT).show();
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(myDate);
        // Calendar.add clamps to the month length, so a 31st plus one month lands on the last day
        // of a 30-day month.
        cal.add(Calendar.MONTH, months);

        AlarmManager alarmManager = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

        // Writes the parsed date back in the same pattern, so a lenient value such as a
        // single-digit day 5 is stored zero-padded as 05.
        con.getSharedPreferences("SuperPower", Context.MODE_PRIVATE).edit().putString(key, originalFormat.format(myDate)).commit();

    }

}
