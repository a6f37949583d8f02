/*
 * Plays the call to prayer on command. Each queued intent carries an "extra" state, an "isfajer"
 * flag and a one-letter prayer name. onHandleWork builds an optional notification from the prayer
 * name, then turns the state into a start (1) or stop (0) request in the static startId. It
 * compares that request with the static isRunning flag to start, stop or leave alone the static
 * media_song player. Because these fields are static, their values carry over between jobs, so a
 * stop job can release the player that an earlier start job created.
 */
package net.selsatix.selsatix.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.core.app.JobIntentService;

public class RingtoneOreoPlayingService extends JobIntentService {
    /**
     * Set true when a start job creates the player and false when a stop releases it. It is read
     * together with startId to pick the playback branch.
     */
    static boolean isRunning;
    /**
     * Request for the current job: 1 asks to start playback, 0 asks to stop or do nothing. The
     * branches below set it back to 0 after acting.
     */
    static int startId;
    /**
     * Localised notification text. While it is null or empty, no notification is built.
     */
    String prayernotify;
    static MediaPlayer media_song;
    static int JOB_ID =1;
    public RingtoneOreoPlayingService() {
    }

    /**
     * Queues the intent under JOB_ID, so onHandleWork runs it on the service's background worker.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, RingtoneOreoPlayingService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // Get extra data included in the Intent
        String state = intent.getExtras().getString("extra");
        int isfajr = intent.getExtras().getInt("isfajer");
        String prayername = intent.getExtras().getString("prayername");

        String CHANNEL_ONE_ID = "selsatix_channel_01";
        String CHANNEL_ONE_NAME = getString(R.string.prayernotifytitle);

        NotificationChannel notificationChannel = null;
        // Notification channels exist only from API 26, so channel creation and the channel-aware
        // builder sit behind the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, importance);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Tapping the notification opens RHomeActivity. FLAG_IMMUTABLE is added only from API 23.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(getApplicationContext(), RHomeActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotification = null;
        // Maps the letter to its message; for example "f" gives the fajernotify string. An unknown
        // letter gives "" and so suppresses the notification.
        if (prayername != null && !prayername.isEmpty()) {
            switch (prayername) {
                case "a":
                    prayernotify = getString(R.string.asernotify);
                    break;
                case "f":
                    prayernotify = getString(R.string.fajernotify);
                    break;
                case "i":
                    prayernotify = getString(R.string.ishanotify);
                    break;
                case "m":
                    prayernotify = getString(R.string.magrebnotify);
                    break;
                case "d":
                    prayernotify = getString(R.string.dohornotify);
                    break;

                default:
                    prayernotify = "";
            }
        }
        final String notificationtitle = getString(R.string.prayernotifytitle);
        if (prayernotify != null && !prayernotify.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotification = new Notification.Builder(this, CHANNEL_ONE_ID)
                        .setContentTitle(notificationtitle)
                        .setContentText(prayernotify)
                        .setSmallIcon(R.drawable.ic_prayers)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true).build();
            } else {
                mNotification = new Notification.Builder(this)
                        .setContentTitle(notificationtitle)
                        .setContentText(prayernotify)
                        .setSmallIcon(R.drawable.ic_prayers)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true).build();
            }
        }

        // "alarm on" sets startId to 1 and clears isRunning, so the start branch below is always
        // taken for it. Every other state sets startId to 0.
        switch (state) {
            case "alarm on":
                startId = 1;
                isRunning =false;
                //go to home if not started
                Intent homeIntent = new Intent(getBaseContext(), RHomeActivity.class);
                // A service context can start an activity only in a new task, which is why this
                // flag is set.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                this.startActivity(homeIntent);
                break;

            case "alarm off":
                startId = 0;
                Intent broadcast = new Intent(Intent.ACTION_MAIN);
                broadcast.putExtra("alarmcomm", "turn off");
                // Sends ACTION_MAIN with alarmcomm set to "turn off" to any receiver listening for
                // it, then asks the service to stop.
                this.sendBroadcast(broadcast);
                stopSelf();
                Log.e("Start ID is ", state);
                break;
            default:
                startId = 0;
                break;
        }
        // if no music plays, start it : if there is a music and you want stop it, stop it
        // else (there is no music and you want to stop it, or it has music and you want to start it)
        // do nothing
        if (!isRunning && startId == 1) {
            // Start branch, for example "alarm on" with isfajer 1: it posts the notification,
            // releases any earlier player and plays the fajr recording.
            Log.e("there is no music, ", "and you want start");
            isRunning = true;
            startId = 0;
            if (mNotification != null) {
                // Using the fixed id 0 means each new prayer notification replaces the one before
                // it.
                notificationManager.notify(0, mNotification);
            }
            // An older player may still be held from a previous job, so it is released before the
            // field is replaced.
            if (media_song != null) {
                media_song.release();
            }
            if (isfajr == 1) {
                media_song = MediaPlayer.create(this, R.raw.athanmakfajr);
            } else {
                media_song = MediaPlayer.create(this, R.raw.athanmak);
            }
            media_song.start();
        } else if (isRunning && startId == 0) {
            Log.e("there is music, ", "and you want end");
            // The player is stopped, reset and released, then nulled, so the next start creates a
            // fresh one.
            media_song.stop();
            // reset returns the player to its idle state before it is released.
            media_song.reset();
            media_song.release();
            media_song = null;

            isRunning = false;
            startId = 0;
        } else if (!isRunning && startId == 0) {
            // Nothing is playing, so a stop request only resets the flags.
            Log.e("there is no music, ", "and you want end");
            isRunning = false;
            startId = 0;
        } else if (isRunning && startId == 1) {
            Log.e("there is music, ", "and you want start");
            isRunning = true;
            startId = 1;
        } else {
            Log.e("else ", "somehow you reached this");
        }
    }

    @Override
    public void onDestroy() {
        Log.e("on Destroy called", "ta da");
        super.onDestroy();
    }

    @Override
    public boolean onStopCurrentWork() {
        // Keeps the JobIntentService default, which asks the system to reschedule work that is
        // interrupted.
        return super.onStopCurrentWork();
    }
}
