/*
 * Reacts to an alarm broadcast by showing the int extra "Key" (0 when it is absent) in a toast,
 * then posting a notification with a fixed title and text.
 */
package com.solteto.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.solteto.R;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Toast.makeText(context, "Intent getIntent  = "+ intent.getIntExtra("Key", 0), Toast.LENGTH_SHORT).show();
	  
	    NotificationCompat.Builder mBuilder =
	            new NotificationCompat.Builder(context)
	            .setSmallIcon(R.drawable.logo)
	            .setContentTitle("Super Power")
	            .setContentText("oil Change karle bhaa");
	    
	    NotificationManager mNotifyMgr =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    // Notification id 0 is reused on every broadcast, so a new alarm replaces the earlier
	    // notification rather than adding another.
	    mNotifyMgr.notify(0, mBuilder.build());
	}
}
