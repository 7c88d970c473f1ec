/*
 * Small bold white text view drawn as a badge over another view. Given a target, the private
 * constructor inserts a FrameLayout. For an ordinary view, that wrapper takes the target's slot
 * and layout params in the parent and holds the target plus the hidden badge. For a TabWidget, it
 * is added inside the tab child at tabIndex and holds only the badge. show() then applies the
 * background, a square size, and gravity with margins chosen by badgePosition, and makes the badge
 * visible. Without a target the badge shows itself at once.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.example.uephone.launcher.R;

public class BadgeView extends TextView
{
	private Context context;
	private Drawable badgeBackground;
	/**
	 * After construction with a TabWidget this refers to the chosen tab child, not to the widget
	 * itself.
	 */
	private View target;
	private int	tabIndex;
	/**
	 * Picks the placement in show(): 1 top-left, 2 top-right (the constructor default), 3
	 * bottom-left, 4 bottom-right, 5 right edge vertically centred; any other value leaves zero
	 * margins and no gravity set.
	 */
	private int badgePosition;
	/**
	 * Used for both width and height, so the badge is square whatever its text.
	 */
	private int badgeSize;
	private int badgeMargin;		//角标与目标视图边缘的距离
	private boolean badgeShown;
	
	/**
	 * Static, so all badges share one pair; each constructor replaces both with new 200 ms fades.
	 */
	private static Animation inAnimation=null;
	private static Animation outAnimation=null;

	
	public BadgeView(Context context, AttributeSet attrs)
	{
		this(context, attrs,
				android.R.attr.textViewStyle);
	}
	
	public BadgeView(Context context, AttributeSet attrs,
			int defStyle)
	{
		this(context, attrs, defStyle,
				(View) null, 0);
	}
	
	private BadgeView(Context context, AttributeSet attrs,
			int defStyle, View targetView, int tabPosition)
	{
		super(context, attrs, defStyle);
		this.context = context;
		target=targetView;
		tabIndex=0;				//默认为0//不设计切换页签
		this.badgePosition = 2;
		this.badgeMargin = context.getResources().getDimensionPixelOffset(R.dimen.badgeview_default_margin_dp);
		this.badgeSize = context.getResources().getDimensionPixelOffset(R.dimen.badgeview_default_bg_height);
		setTypeface(Typeface.DEFAULT_BOLD);
		int lrPadding=context.getResources().getDimensionPixelOffset(R.dimen.badgeview_default_lr_padding_dip);
		setPadding(lrPadding, 0, lrPadding, 0);
		 this.setTextColor(Color.WHITE); 
		
		inAnimation = new AlphaAnimation(0.0F, 1.0F);
		inAnimation.setInterpolator(new DecelerateInterpolator());
		inAnimation.setDuration(200L);
		outAnimation = new AlphaAnimation(1.0F, 0.0F);
		outAnimation.setInterpolator(new AccelerateInterpolator());
		outAnimation.setDuration(200L);
		
		badgeShown = false;
		setGravity(Gravity.CENTER);
		if  (this.target != null)
		{
			View targetOrTabs = this.target;
			ViewGroup.LayoutParams layoutParams
			= targetOrTabs.getLayoutParams();
			ViewParent parent = target.getParent();
			FrameLayout fl = new FrameLayout(this.context);

			if(targetOrTabs instanceof TabWidget)
			{
				((ViewGroup)(target=((TabWidget)targetOrTabs).getChildTabViewAt(this.tabIndex))).addView(fl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				setGravity(Gravity.CENTER);
				setVisibility(View.GONE);
				fl.addView(this);
			}
			else
			{
				// wrap the target in a FrameLayout that also holds the badge
				ViewGroup viewGroup=(ViewGroup)parent;
				// Keeping the index and the target's own params lets the wrapper take the target's
				// exact place; the target is re-added to the wrapper with FrameLayout defaults.
				int i = viewGroup.indexOfChild(target);
				viewGroup.removeView(target);
				viewGroup.addView(fl, i, layoutParams);
				fl.addView(target);
				setGravity(Gravity.CENTER);
				setVisibility(View.GONE);
				fl.addView(this);
				viewGroup.invalidate();
			}
		}
		else
		{
			show();
		}
	}
	
	public BadgeView(Context context, View targetView)
	{
		this(context,null,
				android.R.attr.textViewStyle, targetView, 0);
	}
	
	public final void show()
	{
		// A background that is already set, from layout attributes or an earlier show(), is kept,
		// so setBadgeIcon only takes effect on a badge with no background yet.
		if(getBackground() == null)
			{
			if(badgeBackground == null)
				badgeBackground=context.getResources().getDrawable(R.drawable.badgeview_bg);
			setBackgroundDrawable(badgeBackground);
			}
		FrameLayout.LayoutParams fParams= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		switch (this.badgePosition)
		  {
		  case 1:
		    fParams.gravity = Gravity.TOP | Gravity.LEFT;
		    fParams.setMargins(this.badgeMargin, this.badgeMargin, 0, 0);
		    break;
		  case 2:
		    fParams.gravity = Gravity.TOP | Gravity.RIGHT;
		    fParams.setMargins(0, this.badgeMargin, this.badgeMargin, 0);
		    break;
		  case 3:
		    fParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		    fParams.setMargins(this.badgeMargin, 0, 0, this.badgeMargin);
		    break;
		  case 4:
		    fParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		    fParams.setMargins(0, 0, this.badgeMargin, this.badgeMargin);
		    break;
		  case 5:
		    fParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		    fParams.setMargins(0, 0, this.badgeMargin, 0);
		  // Case 5 runs on into default, which only breaks, so its settings stand.
		  default:
		    break;
		  }
		fParams.width = this.badgeSize;
		fParams.height = this.badgeSize;
		  
		setLayoutParams(fParams);
		setVisibility(View.VISIBLE);
		badgeShown = true;
	    return;
	}
	
	public final void setBadgeIcon(int iconId)
	{
		this.badgeBackground=context.getResources().getDrawable(iconId);
	}
	
	public final void setBadgePositionRightCenter(int position)
	{
		this.badgePosition = 5;
	}

	/**
	 * Reports the flag set by show(), not the real visibility of the view and its ancestors; once
	 * shown, nothing here sets it back to false.
	 */
	@Override
	public boolean isShown()
	{
		return badgeShown;
	}
}
