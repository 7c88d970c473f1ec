/*
 * Image view that listens for the system screen-off broadcast while it exists. Every constructor
 * funnels into the three-argument one, which registers a receiver on the view's context right
 * after the superclass is built. Detaching from the window unregisters it. The receiver object is
 * kept in a field so that the same instance can be unregistered later.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdFrameImageView extends ImageView
{

    private BroadcastReceiver screenOffReceiver;

    public AdFrameImageView(Context context) {
        this(context, null);
    }

    public AdFrameImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdFrameImageView(Context context,
                            AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        registerScreenOffReceiver();
    }

    private void registerScreenOffReceiver() {
        IntentFilter filter = new IntentFilter(
                "android.intent.action.SCREEN_OFF");
        // On the constructor path the field is still null here, so a new receiver holding this
        // view is created.
        if (this.screenOffReceiver == null)
            this.screenOffReceiver =  new ScreenOffReceiver(this, (byte) 0);
        // If registration throws, the stack trace is printed and the view is still constructed,
        // only without the receiver.
        try
        {
            getContext().registerReceiver(this.screenOffReceiver,
                    filter);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens in the constructor, not on attach, so reattaching after this does
        // not register the receiver again, and a later detach finds it already unregistered.
        try
        {
            // Android throws IllegalArgumentException for a receiver that is not registered, for
            // example after a failed registration; swallowing it keeps detaching from failing.
            getContext().unregisterReceiver(this.screenOffReceiver);
        }
        catch (IllegalArgumentException e)
        {
        }
    }

}
