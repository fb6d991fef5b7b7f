/*
 * Shows a black, untitled, full-screen view and finishes once it is touched, handing the finish to
 * a FinishHandler message so that it happens on a later pass of the main looper rather than inside
 * the touch dispatch.
 */
package com.renvalin.flash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A full-screen plain mask; a touch finishes it through its FinishHandler.
 */
public class MaskActivity extends Activity {
    private FinishHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler = new FinishHandler(this);
        View mask = new View(this);
        mask.setBackgroundColor(Color.BLACK);
        setContentView(mask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handler.sendEmptyMessage(0);
        return true;
    }
}
