/*
 * Sends the alarm broadcast straight to NotificationAlarmReceiver and checks the notification it
 * posts. Its channel id and channel name must come from string resources, and its tap action must
 * open MainActivity2.
 */
package in.sytatra.core_module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import in.vineetsirohi.htmlreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmReceiverTest {

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void alarmPostsTheReminderThatOpensTheApp() {
        activity.sendBroadcast(new Intent(activity, NotificationAlarmReceiver.class));
        // Runs the main looper so the queued broadcast reaches the receiver before the
        // notification is read.
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is expected under notification id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(activity.getString(R.string.reminder_notification_channel_id), notification.getChannelId());
        assertEquals(activity.getString(R.string.reminder_notification_channel_name), manager.getNotificationChannel(notification.getChannelId()).getName());
        // The shadow exposes the intent wrapped in the content PendingIntent, which names the
        // activity it starts.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("in.sytatra.htmlreader.MainActivity2", open.getComponent().getClassName());
    }
}
