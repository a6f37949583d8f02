package net.selsatix.selsatix.net;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Target of the prayer alarms (request code 12) and of the direct "alarm off o" broadcasts.
 * Senders put "alarm on X" (X = f, d, a, m, i) or "alarm off o" in "extra"; the athan services
 * want the bare "alarm on" / "alarm off" there and the letter in "prayername", so this splits
 * the two and passes "isfajer" through.
 */
public class Alarm_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra("extra");
        if (extra == null || extra.lastIndexOf(' ') < 0)
            return;
        String state = extra.substring(0, extra.lastIndexOf(' '));
        String prayername = extra.substring(extra.lastIndexOf(' ') + 1);

        // From Android O the athan plays in the foreground service (the activity's shake handler
        // checks for that one); before O in RingtonePlayingService.
        Class<?> serviceClass = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? RingtoneForegroundPlayingService.class : RingtonePlayingService.class;
        Intent serviceIntent = new Intent(context, serviceClass);
        serviceIntent.putExtra("extra", state);
        serviceIntent.putExtra("prayername", prayername);
        serviceIntent.putExtra("isfajer", intent.getIntExtra("isfajer", 0));

        if (state.equals("alarm on")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(serviceIntent);
            else
                context.startService(serviceIntent);
        } else if (isServiceRunning(context, serviceClass)) {
            // "alarm off" is only passed to a service that is already playing: started fresh for
            // it, the foreground service would never call startForeground and be killed. A
            // running foreground service also keeps the app allowed to use startService.
            context.startService(serviceIntent);
        }
    }

    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
