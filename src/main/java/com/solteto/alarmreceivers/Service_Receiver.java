package com.solteto.alarmreceivers;

import com.solteto.activities.AlarmReceiver;

/**
 * Alarm target of one maintenance task; a distinct class, since an alarm is matched by its receiver.
 */
public class Service_Receiver extends AlarmReceiver {
}
