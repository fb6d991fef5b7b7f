/*
 * Runnable that starts GameService through the context held by the given GameEntryActivity;
 * starting a service that is already running just delivers another start call to it.
 */
package info.gamecenter;

import android.content.Intent;

final class GameServiceStarter implements Runnable
{
	private GameEntryActivity activity;

	GameServiceStarter(GameEntryActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		Intent intent = new Intent();
		intent.setClass(this.activity.context, GameService.class);
		this.activity.context.startService(intent);
	}
}
