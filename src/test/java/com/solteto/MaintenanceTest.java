/*
 * Tests the maintenance reminders end to end. The form validates daily mileage, stores dates,
 * schedules one alarm per task and posts to the server. The alarms screen toggles alarms and hands
 * its values back to the form. A fired alarm posts a notification, and a boot broadcast
 * reschedules stored tasks. Login is faked by storing a user id, alarms are read back from the
 * shadow AlarmManager, and expected trigger times are a stored date plus a number of days.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;

import com.solteto.activities.MainActivity;
import com.solteto.activities.Maintain_Activity;
import com.solteto.activities.ManageAlarms_Activity;
import com.solteto.alarmreceivers.OilChange_Receiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends ServerTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SuperPower", Context.MODE_PRIVATE);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Parses a dd/MM/yyyy date in the default time zone, adds whole days and returns epoch
     * milliseconds.
     */
    private static long millis(String date, int daysToAdd) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
        c.add(Calendar.DATE, daysToAdd);
        return c.getTimeInMillis();
    }

    /**
     * Position 1 of the main grid is maintenance; the method returns null when the tap started
     * nothing.
     */
    private static Intent tapMaintenance() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, 1, 1);
        return shadowOf(main).getNextStartedActivity();
    }

    private PendingIntent oilChangeAlarm() {
        // FLAG_NO_CREATE only looks up an existing PendingIntent for the oil-change receiver and
        // returns null if none is registered.
        return PendingIntent.getBroadcast(app, 0, new Intent(app, OilChange_Receiver.class), PendingIntent.FLAG_NO_CREATE);
    }

    @Test
    public void loggedOutUserIsRefused() {
        assertNull(tapMaintenance());
        assertEquals("Only available to Registered Users", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveSchedulesAlarmsStoresAndPostsThenOpensManageAlarms() throws Exception {
        prefs.edit().putInt("User_Id", 1).commit();
        Intent intent = tapMaintenance();
        assertEquals(Maintain_Activity.class.getName(), intent.getComponent().getClassName());
        Maintain_Activity screen = Robolectric.buildActivity(Maintain_Activity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.ed_mileage)).setText("50");
        screen.findViewById(R.id.ed_last_oil).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month argument is zero-based.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's callback, so the field holds the chosen date
        // before Save.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.ed_tuning, R.id.ed_service, R.id.ed_air_filter, R.id.ed_battery_water, R.id.ed_brake_shoe})
            ((EditText) screen.findViewById(id)).setText("10/01/2026");
        ((Button) screen.findViewById(R.id.btn_ma_save)).performClick();

        // One alarm per task: the oil change plus the five date fields.
        assertEquals(6, alarms.getScheduledAlarms().size());
        // The oil-change interval is 1000 divided by the daily mileage, in days: 1000 / 50 = 20
        // days after the picked date.
        assertEquals(millis("05/01/2026", 1000 / 50), alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals("50", prefs.getString("DailyMileage", null));
        // The picked date is stored as day/month/year, with no zero padding and the month counted
        // from 1, while typed dates are stored exactly as typed.
        assertEquals("5/1/2026", prefs.getString("LastOilChangeDate", null));
        assertEquals("10/01/2026", prefs.getString("LastBrakeShoeDate", null));
        // The server post finishes before the alarms screen opens, so the test waits for that
        // start.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ManageAlarms_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The alarm, once fired, shows the reminder.
        oilChangeAlarm().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        // Asserts the receiver's toast text exactly as the receiver shows it.
        assertEquals("Intent getIntent  = 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageAlarmsSwitchesCancelAndRescheduleAndEditFillsTheForm() throws Exception {
        // Only the oil-change task has a date, so only its switch should start checked.
        prefs.edit().putInt("User_Id", 1).putString("DailyMileage", "40").putString("LastOilChangeDate", "01/03/2026").commit();
        Intent intent = tapMaintenance();
        ManageAlarms_Activity screen = Robolectric.buildActivity(ManageAlarms_Activity.class, intent).setup().get();
        Switch oil = (Switch) screen.findViewById(R.id.switch_oil);
        assertTrue(oil.isChecked());
        assertFalse(((Switch) screen.findViewById(R.id.switch_tuning)).isChecked());

        oil.setChecked(false);
        // Switching oil off cancels its alarm, leaving none scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
        oil.setChecked(true);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // At 40 km a day the interval is 1000 / 40 = 25 days after the stored date.
        assertEquals(millis("01/03/2026", 1000 / 40), scheduled.get(0).triggerAtTime);

        shadowOf(screen).clickMenuItem(R.id.edit);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The edit menu reopens the form with Action set to Edit, and the form then shows the
        // stored values.
        assertEquals("Edit", edit.getStringExtra("Action"));
        Maintain_Activity form = Robolectric.buildActivity(Maintain_Activity.class, edit).setup().get();
        assertEquals("40", ((EditText) form.findViewById(R.id.ed_mileage)).getText().toString());
        assertEquals("01/03/2026", ((EditText) form.findViewById(R.id.ed_last_oil)).getText().toString());
    }

    @Test
    public void unusableMileageSavesNothingAndSetsNoAlarm() {
        prefs.edit().putInt("User_Id", 1).commit();
        Maintain_Activity form = Robolectric.buildActivity(Maintain_Activity.class, tapMaintenance()).setup().get();
        // Empty and zero mileage are both refused with the same toast, and nothing is stored.
        for (String mileage : new String[]{"", "0"}) {
            ((EditText) form.findViewById(R.id.ed_mileage)).setText(mileage);
            ((Button) form.findViewById(R.id.btn_ma_save)).performClick();
            assertEquals("Invalid Daily Mileage", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(prefs.contains("DailyMileage"));

        // An empty stored mileage must also stop the alarms screen from scheduling.
        prefs.edit().putString("DailyMileage", "").commit();
        ManageAlarms_Activity screen = Robolectric.buildActivity(ManageAlarms_Activity.class).setup().get();
        // Clears earlier toasts, so the one asserted comes from the switch.
        ShadowToast.reset();
        ((Switch) screen.findViewById(R.id.switch_tuning)).setChecked(true);
        assertEquals("Invalid Daily Mileage", ShadowToast.getTextOfLatestToast());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void bootReschedulesEveryStoredTaskFromTheUnchangedLastDate() throws Exception {
        // An empty stored date counts as no task, so only the two tasks with dates are
        // rescheduled.
        prefs.edit().putString("LastOilChangeDate", "15/01/2026").putString("LastBrakeShoeDate", "15/01/2026")
                .putString("LastTuningDate", "").commit();
        // Booting twice must still leave two alarms, so a repeated boot replaces alarms rather
        // than adding to them.
        for (int boot = 0; boot < 2; boot++) {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // One task comes back one month after its stored date and the other six months after.
        assertEquals(millis("15/02/2026", 0), scheduled.get(0).triggerAtTime);
        assertEquals(millis("15/07/2026", 0), scheduled.get(1).triggerAtTime);
        // Rescheduling reads the stored date but does not move it forward.
        assertEquals("15/01/2026", prefs.getString("LastOilChangeDate", null));
    }
}
