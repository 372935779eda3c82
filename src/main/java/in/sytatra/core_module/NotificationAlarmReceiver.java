/*
 * Posts a reminder notification each time this receiver gets a broadcast, after briefly showing a
 * toast. Tapping the notification opens the app's launch activity, and the notification's channel
 * is registered just before posting so it exists on Android versions that require channels.
 */
package in.sytatra.core_module;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import in.vineetsirohi.htmlreader.R;

public final class NotificationAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context != null) {
            Toast.makeText(context, "Notification Alarm receiver alarm fired", Toast.LENGTH_SHORT).show();
        }
        // Tapping the reminder reopens the app as a fresh task
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setFlags replaces any flags the launch intent already carried rather than adding to
        // them.
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with the same intent yields a matching PendingIntent on every alarm, so
        // repeated alarms reuse one launch action.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the reminder once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.reminder_notification_channel_id)).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_notification_title))
                .setContentText(context.getString(R.string.reminder_notification_context_text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentIntent(contentIntent).setAutoCancel(true);
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
                context.getString(R.string.reminder_notification_channel_id), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.reminder_notification_channel_name)).build());
        // The fixed id 0 makes each new reminder replace the previous one instead of stacking.
        NotificationManagerCompat.from(context).notify(0, builder.build());
    }
}
