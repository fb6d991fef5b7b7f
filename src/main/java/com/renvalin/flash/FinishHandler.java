/*
 * Handler bound to one MaskActivity that finishes that activity when a message with what equal to
 * 0 arrives; other codes get only the base handling.
 */
package com.renvalin.flash;

import android.os.Handler;
import android.os.Message;

final class FinishHandler
    extends Handler
{

    FinishHandler(MaskActivity maskActivity)
    {
        activity = maskActivity;
    }

    @Override
	public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            activity.finish();
            break;
        }
        super.handleMessage(message);
    }

    private MaskActivity activity;
}
