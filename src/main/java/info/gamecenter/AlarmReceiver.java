package info.gamecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by GameService's alarm; starts the service again.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each alarm calls startService again; a running service just gets another start.
        context.startService(new Intent(context, GameService.class));
    }
}
