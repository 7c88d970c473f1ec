/*
 * A view that redraws itself whenever an observed object reports a change: update, which
 * Observable.notifyObservers calls, invalidates the view so the system schedules onDraw again.
 */
package com.bx.UeLauncher.photostore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
	
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect destRect = new Rect();

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void update(Observable observable, Object data) {
    	// invalidate must run on the UI thread, so the observed object should notify from that
    	// thread; postInvalidate is the form usable from other threads.
    	invalidate();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {    	
    	super.onLayout(changed, left, top, right, bottom);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
    }   
}
