package com.renvalin.flash;

import android.os.Handler;
import android.os.Message;

final class FinishHandler
    extends Handler
{

    FinishHandler(MaskActivity paramMaskActivity)
    {
        activity = paramMaskActivity;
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
