/*
 * Service that decides on each start whether to post a notification inviting the player back to
 * the game. It reads the last run time from private shared preferences and waits a randomly chosen
 * 7 or 8 days from it. Until then it re-arms an AlarmManager alarm that broadcasts to
 * AlarmReceiver. Config values from AnalyticsAgent choose the notification text and whether the
 * recall is enabled, and the service offers no binding.
 */
package info.gamecenter;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.agames.sns.donkeykongcountry.R;
import com.analytics.sdk.AnalyticsAgent;

public class GameService extends Service {

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor;

    private String recallMessage;
    private String recallOpenParam = "off";

    @Override
    public void onStart(final Intent intent, int startId)
    {
        AnalyticsAgent.startSession(this);
        AnalyticsAgent.updateConfig(this);

        try {
            recallMessage = AnalyticsAgent.getConfigParams(GameService.this, "userRecallNotification");
            recallOpenParam = AnalyticsAgent.getConfigParams(GameService.this, "openRecallNotification_param1");                
            AnalyticsAgent.updateConfig(this);
        } catch (Exception e) {
        }

        // Preferences and their editor are opened once per service instance and reused on later
        // starts.
        if (prefs == null) {
            prefs = getSharedPreferences("appcenter_prefs", MODE_PRIVATE);
            prefsEditor = prefs.edit();        
        }


        // Math.random()*1000 truncates to 0..999, so taking it mod 2 and adding 7 gives 7 or 8
        // days; for example, 0.4567 gives 456, 456 % 2 = 0, so 7 days.
        final int daynum = (int)(Math.random() * 1000) % 2 + 7;
        final long checkPeriod = daynum * AlarmManager.INTERVAL_DAY;

        // With no stored time the default is now, so the elapsed time is near zero and the waiting
        // branch is taken.
        long lastRunTime = prefs.getLong("lastruntime", System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();

        if((currentTime - lastRunTime) >= checkPeriod)
        {
            final String appLabel = GameService.this.getApplicationInfo().loadLabel(GameService.this.getPackageManager()).toString();
            
            AnalyticsAgent.onEvent(this, "sendRecallNotification");
            // The values are cleared and read again after the earlier config update, so this
            // branch uses the latest config.
            recallMessage = "";
            recallOpenParam = "";          
            try {
                recallMessage = AnalyticsAgent.getConfigParams(GameService.this, "userRecallNotification");
                recallOpenParam = AnalyticsAgent.getConfigParams(GameService.this, "openRecallNotification_param1");
                AnalyticsAgent.updateConfig(this);
            } catch (Exception e) {
            }

            // The notification is skipped only when the launched-already flag in preferences is
            // unset and the open parameter is null, empty or "off"; in that case a recheck is
            // scheduled one day later. Once the flag is set, the notification is posted whatever
            // the parameter says.
            if(prefs.getBoolean("HappyBayLaunchedAlready", false) == false && (recallOpenParam == null || recallOpenParam.length() == 0 || recallOpenParam.equals("off")))
            {
                // check again in one day
                long nextPeriod = SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY;
                Intent alramIntent = new Intent(this, AlarmReceiver.class);
                alramIntent.setAction("info.selnorex.runbackupservice");
                // Request code 0 with the same action and target yields the same PendingIntent, so
                // cancel clears any earlier alarm before the new one is set.
                PendingIntent sender = PendingIntent.getBroadcast(this, 0, alramIntent, 0);
                AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                am.cancel(sender);
                // ELAPSED_REALTIME counts from boot and does not wake the device; the alarm fires
                // at the next wake after its time.
                am.set(AlarmManager.ELAPSED_REALTIME, nextPeriod, sender);
            }else
            {
                // A missing, empty or "default" message is replaced by built-in text that includes
                // the app's label.
                if(recallMessage==null || recallMessage.length()==0 || recallMessage.equals("default"))
                {
                    recallMessage="Dear Player, it's several days since last time you played "+appLabel+". Come to try more new free games!";
                }
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.suggest_notification);
                remoteViews.setImageViewResource(R.id.suggest_notification_icon, R.drawable.ic_notification);
                remoteViews.setTextViewText(R.id.suggest_notification_text, recallMessage);
                Intent notificationIntent = new Intent(GameService.this, GameEntryActivity.class);
                // NEW_TASK together with RESET_TASK_IF_NEEDED lets the entry activity be launched
                // from the notification as a task launch.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                PendingIntent contentIntent = PendingIntent.getActivity(GameService.this, 0, notificationIntent, 0);
                Notification notification = new Notification(R.drawable.ic_notification, "Game notification from GameNook", System.currentTimeMillis());
                /* Make this notification automatically dismissed when the user touches it */
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                notification.contentView = remoteViews;
                notification.contentIntent = contentIntent;

                NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notification.defaults |= Notification.DEFAULT_SOUND;
                // This fixed id differs from the one used by the suggestion notification, so the
                // two never replace each other.
                mNotifyManager.notify(10010, notification);                
            }
        }
        else
        {
            // The time left in the period is added to the current elapsed time, turning a
            // wall-clock deadline into an ELAPSED_REALTIME trigger; with a 7-day period and 2 days
            // already passed, the alarm fires in about 5 days.
            long nextPeriod = checkPeriod + lastRunTime - currentTime + SystemClock.elapsedRealtime();
            Intent alramIntent = new Intent(this, AlarmReceiver.class);
            alramIntent.setAction("info.selnorex.runbackupservice");
            PendingIntent sender = PendingIntent.getBroadcast(this, 0, alramIntent, 0);
            AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
            am.set(AlarmManager.ELAPSED_REALTIME, nextPeriod, sender);            
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
