/*
 * Each page is as tall as the pager's inner height, and switching pages only changes the vertical
 * scroll offset, page n starting at n times that height. populate keeps the items list in step
 * with the adapter around currentItem. A drag moves the offset directly; on release
 * determineTargetPage picks a page and setCurrentItemInternal settles to it with the Scroller,
 * which computeScroll advances each frame until completeScroll ends the settle. One
 * OnPageChangeListener receives selection, scroll and state events.
 */
package com.bx.UeLauncher.VerticalViewPager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Shows the pages of a PagerAdapter one above the other, one page high each. A vertical drag or
 * setCurrentItem moves between them; the current page is kept in the saved state. The current page
 * and one page on each side are kept alive. Children that can still scroll the way of a drag (an
 * ExtendedWebView not at its end) keep the drag for themselves.
 */
public class VerticalViewPager extends ViewGroup
{
	/**
	 * Pages farther than this from the current one are destroyed; with 1 and current page 0 only
	 * pages 0 and 1 exist.
	 */
	private static final int OFFSCREEN_PAGES = 1;
	/**
	 * Upper bound, in milliseconds, for every smoothScrollTo animation.
	 */
	private static final int MAX_SETTLE_DURATION = 600; // ms
	/**
	 * Both minimums are scaled by screen density in the constructor; at density 2 they become 50
	 * px and 800 px per second.
	 */
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	private static final int MIN_FLING_VELOCITY = 400; // dips

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * COMPARATOR sorts items in populate; POSITION_COMPARATOR sorts children in
	 * getChildDrawingOrder.
	 */
	private static final Comparator COMPARATOR = new ItemInfoPositionComparator();
	private static final Comparator POSITION_COMPARATOR = new LayoutParamsComparator();

	/**
	 * One entry per page the adapter has instantiated, sorted by position after each populate.
	 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private final ArrayList<View> drawingOrderedChildren = new ArrayList<View>();
	PagerAdapter adapter;
	int currentItem;
	/**
	 * -1 means no saved page is waiting; onRestoreInstanceState fills these three fields when no
	 * adapter is set yet, and setAdapter uses and clears them.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState = null;
	private ClassLoader restoredClassLoader = null;
	private Scroller scroller;
	private final Runnable endScrollRunnable = new EndScrollRunnable(this);
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * Set on drag release so populate only moves currentItem while settling; completeScroll clears
	 * it.
	 */
	private boolean populatePending;
	/**
	 * Until the first onLayout, setCurrentItem(int) jumps instead of animating and onLayout
	 * scrolls straight to currentItem.
	 */
	private boolean firstLayout = true;

	private boolean isBeingDragged;
	private boolean isUnableToDrag;
	private int touchSlop;
	private float lastMotionX;
	private float lastMotionY;
	private float initialMotionY;
	/**
	 * -1 means no pointer is being followed.
	 */
	private int activePointerId = -1;
	private VelocityTracker velocityTracker;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;

	public VerticalViewPager(Context context)
	{
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
		setFocusable(true);
		// Makes the framework ask getChildDrawingOrder for the order of children.
		setChildrenDrawingOrderEnabled(true);
		scroller = new Scroller(context, new ScrollInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		float density = context.getResources().getDisplayMetrics().density;
		minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
		ViewCompat.setAccessibilityDelegate(this, new ViewPagerAccessibilityDelegate(this));
	}

	/**
	 * The old adapter's pages are destroyed between startUpdate and finishUpdate, non-decor
	 * children removed and the scroll reset to the top before the new adapter is taken.
	 */
	public void setAdapter(PagerAdapter newAdapter)
	{
		if (adapter != null)
		{
			adapter.startUpdate(this);
			for (ItemInfo ii : items)
				adapter.destroyItem(this, ii.position, ii.object);
			adapter.finishUpdate(this);
			items.clear();
			removeNonDecorViews();
			currentItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null)
		{
			populatePending = false;
			if (restoredCurItem >= 0)
			{
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				// The saved page is applied without animation; always=true forces the populate
				// even if currentItem already equals it.
				setCurrentItemInternal(restoredCurItem, false, true, 0);
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			} else
			{
				populate();
			}
		}
	}

	public PagerAdapter getAdapter()
	{
		return adapter;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		onPageChangeListener = listener;
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/**
	 * Moves to the page; smoothly once the pager has been laid out.
	 */
	public void setCurrentItem(int item)
	{
		setCurrentItemInternal(item, !firstLayout, false, 0);
	}

	public void setCurrentItem(int item, boolean smoothScroll)
	{
		setCurrentItemInternal(item, smoothScroll, false, 0);
	}

	/**
	 * Does nothing without pages. Out-of-range items are clamped, so with 5 pages 7 becomes 4 and
	 * -2 becomes 0. always=true skips the same-page early return.
	 */
	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity)
	{
		if (adapter == null || adapter.getCount() <= 0)
			return;
		if (!always && currentItem == item && items.size() != 0)
			return;
		if (item < 0)
			item = 0;
		else if (item >= adapter.getCount())
			item = adapter.getCount() - 1;
		// Must be read before populate(item), which overwrites currentItem with item.
		boolean dispatchSelected = currentItem != item;
		populate(item);
		// Example: page height 800 and item 2 give a target offset of 1600.
		int destY = getPageHeight() * item;
		if (smoothScroll)
		{
			smoothScrollTo(0, destY, velocity);
			if (dispatchSelected && onPageChangeListener != null)
				onPageChangeListener.onPageSelected(item);
		} else
		{
			if (dispatchSelected && onPageChangeListener != null)
				onPageChangeListener.onPageSelected(item);
			// A running settle is finished first so the jump below is not overwritten by the
			// Scroller.
			completeScroll(false);
			scrollTo(0, destY);
		}
	}

	/**
	 * The listener hears only real state changes.
	 */
	void setScrollState(int newState)
	{
		if (scrollState == newState)
			return;
		scrollState = newState;
		if (onPageChangeListener != null)
			onPageChangeListener.onPageScrollStateChanged(newState);
	}

	private int getPageHeight()
	{
		return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void smoothScrollTo(int x, int y, int velocity)
	{
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = y - sy;
		// Already there: ends any settle, repopulates and goes idle without starting the Scroller.
		if (dx == 0 && dy == 0)
		{
			completeScroll(false);
			populate();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		// At least 1 so an unmeasured pager cannot divide by zero.
		int height = Math.max(getPageHeight(), 1);
		int duration;
		velocity = Math.abs(velocity);
		// With a velocity, duration is four times the travel time: 300 px at 2000 px/s gives 600
		// ms. Without one, 400 px on an 800 px page gives (0.5 + 1) * 100 = 150 ms.
		if (velocity > 0)
			duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
		else
			duration = (int) (((float) Math.abs(dy) / height + 1) * 100);
		scroller.startScroll(sx, sy, dx, dy, Math.min(duration, MAX_SETTLE_DURATION));
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		// Called while drawing; each frame moves to the Scroller's position, reports it, and
		// invalidates to get the next frame. When the Scroller is done, completeScroll(true) ends
		// the settle.
		if (!scroller.isFinished() && scroller.computeScrollOffset())
		{
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (oldX != x || oldY != y)
			{
				scrollTo(x, y);
				pageScrolled(y);
			}
			invalidate();
			return;
		}
		completeScroll(true);
	}

	private void completeScroll(boolean postEvents)
	{
		// A settle is cut short by jumping to the Scroller's current position.
		boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
		if (needPopulate)
		{
			scroller.abortAnimation();
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (oldX != x || oldY != y)
				scrollTo(x, y);
		}
		populatePending = false;
		// populate marks the page left behind as scrolling, so changing pages also leads to the
		// end-of-scroll runnable.
		for (ItemInfo ii : items)
		{
			if (ii.scrolling)
			{
				needPopulate = true;
				ii.scrolling = false;
			}
		}
		if (needPopulate)
		{
			// true posts endScrollRunnable to run later; false runs it in the current call.
			if (postEvents)
				post(endScrollRunnable);
			else
				endScrollRunnable.run();
		}
	}

	private void pageScrolled(int ypos)
	{
		int height = getPageHeight();
		if (height <= 0)
			return;
		// Example: offset 1000 on an 800 px page gives position 1 and 200 pixels, a 0.25 fraction.
		int position = ypos / height;
		int offsetPixels = ypos - position * height;
		if (onPageChangeListener != null)
			onPageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
	}

	void populate()
	{
		populate(currentItem);
	}

	/**
	 * Makes the adapter hold the pages from newCurrentItem - 1 to newCurrentItem + 1 and drop the
	 * others.
	 */
	private void populate(int newCurrentItem)
	{
		// The page being left is marked so completeScroll knows a page change must be finished.
		if (currentItem != newCurrentItem)
		{
			ItemInfo oldCurInfo = infoForPosition(currentItem);
			if (oldCurInfo != null)
				oldCurInfo.scrolling = true;
			currentItem = newCurrentItem;
		}
		// While populatePending is set only currentItem moves; adapter work waits for the settle
		// to end.
		if (adapter == null || populatePending)
			return;

		adapter.startUpdate(this);
		int count = adapter.getCount();
		// Example: 5 pages and current page 4 give the window 3 to 4.
		int start = Math.max(0, currentItem - OFFSCREEN_PAGES);
		int end = Math.min(count - 1, currentItem + OFFSCREEN_PAGES);
		Iterator<ItemInfo> iterator = items.iterator();
		// Pages outside the window are destroyed first, then missing ones inside it are
		// instantiated.
		while (iterator.hasNext())
		{
			ItemInfo ii = iterator.next();
			if (ii.position < start || ii.position > end)
			{
				iterator.remove();
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int pos = start; pos <= end; pos++)
		{
			if (infoForPosition(pos) == null)
			{
				ItemInfo ii = new ItemInfo();
				ii.position = pos;
				ii.object = adapter.instantiateItem(this, pos);
				items.add(ii);
			}
		}
		Collections.sort(items, COMPARATOR);
		for (ItemInfo ii : items)
		{
			// Each page sits one page height per position below the first.
			ii.offset = ii.position;
			ii.widthFactor = 1.0f;
		}
		ItemInfo curInfo = infoForPosition(currentItem);
		adapter.setPrimaryItem(this, currentItem, curInfo != null ? curInfo.object : null);
		adapter.finishUpdate(this);

		// Copies each page's adapter position into its LayoutParams; decor views and views not
		// matching any item keep their value.
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (!lp.isDecor)
			{
				ItemInfo ii = infoForChild(child);
				if (ii != null)
					lp.position = ii.position;
			}
		}
	}

	private ItemInfo infoForPosition(int position)
	{
		for (ItemInfo ii : items)
		{
			if (ii.position == position)
				return ii;
		}
		return null;
	}

	private ItemInfo infoForChild(View child)
	{
		for (ItemInfo ii : items)
		{
			// Linear scan that asks the adapter which item owns the view.
			if (adapter.isViewFromObject(child, ii.object))
				return ii;
		}
		return null;
	}

	private void removeNonDecorViews()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
			if (!lp.isDecor)
			{
				removeViewAt(i);
				// removeViewAt shifts later children down, so the same index is checked again.
				i--;
			}
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		if (!checkLayoutParams(params))
			params = generateLayoutParams(params);
		LayoutParams lp = (LayoutParams) params;
		// A Decor child is always decor, even if its params said otherwise.
		lp.isDecor |= child instanceof Decor;
		super.addView(child, index, lp);
	}

	/**
	 * Pages are drawn in page order, decor views above them.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i)
	{
		// The sorted list is rebuilt at the first index of each drawing pass or when the child
		// count changed, and reused for the other indexes.
		if (i == 0 || drawingOrderedChildren.size() != childCount)
		{
			drawingOrderedChildren.clear();
			for (int c = 0; c < childCount; c++)
				drawingOrderedChildren.add(getChildAt(c));
			Collections.sort(drawingOrderedChildren, POSITION_COMPARATOR);
		}
		return indexOfChild(drawingOrderedChildren.get(i));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Takes the size the parent offers; children never change it.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.isDecor)
			{
				// Decor views keep their own width and height within the inner area.
				child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), 0, lp.width),
						getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY), 0, lp.height));
			} else
			{
				// Every page gets exactly the inner width and height.
				child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// After a height change the offset is recomputed for the new page height, so the current
		// page stays at the top.
		if (h != oldh)
		{
			completeScroll(false);
			scrollTo(getScrollX(), currentItem * getPageHeight());
		}
	}

	/**
	 * Page n lies n page heights below the first; decor views stay put at their gravity.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		int height = b - t;
		int pageHeight = getPageHeight();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.isDecor)
			{
				int childLeft = getPaddingLeft();
				int childTop;
				switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK)
				{
				case Gravity.BOTTOM:
					childTop = height - getPaddingBottom() - child.getMeasuredHeight();
					break;
				case Gravity.CENTER_VERTICAL:
					childTop = (height - child.getMeasuredHeight()) / 2;
					break;
				default:
					childTop = getPaddingTop();
					break;
				}
				if ((lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
					childLeft = width - getPaddingRight() - child.getMeasuredWidth();
				// Adding the scroll offset keeps decor views on screen, since the whole content
				// scrolls.
				childTop += getScrollY();
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			} else
			{
				ItemInfo ii = infoForChild(child);
				if (ii != null)
				{
					// Example: top padding 10, page height 800, position 2 place the page at 1610.
					int childTop = getPaddingTop() + pageHeight * ii.position;
					child.layout(getPaddingLeft(), childTop, getPaddingLeft() + child.getMeasuredWidth(),
							childTop + child.getMeasuredHeight());
				}
			}
		}
		// The first layout jumps to currentItem, which may have been set before the pager had a
		// size.
		if (firstLayout)
			scrollTo(0, currentItem * pageHeight);
		firstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int action = ev.getActionMasked();
		// Up or cancel ends the gesture; all state is reset and the touch is left to the children.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
		{
			isBeingDragged = false;
			isUnableToDrag = false;
			activePointerId = -1;
			if (velocityTracker != null)
			{
				velocityTracker.recycle();
				velocityTracker = null;
			}
			return false;
		}
		// Once a gesture is decided, later events get the same answer without further checks.
		if (action != MotionEvent.ACTION_DOWN)
		{
			if (isBeingDragged)
				return true;
			if (isUnableToDrag)
				return false;
		}
		switch (action)
		{
		case MotionEvent.ACTION_MOVE:
		{
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0)
				break;
			float x = ev.getX(pointerIndex);
			float y = ev.getY(pointerIndex);
			float dy = y - lastMotionY;
			float yDiff = Math.abs(dy);
			float xDiff = Math.abs(x - lastMotionX);
			// A child under the finger that can scroll this way keeps the whole gesture, since
			// isUnableToDrag stays set until up or cancel.
			if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y))
			{
				lastMotionX = x;
				lastMotionY = y;
				isUnableToDrag = true;
				return false;
			}
			// The drag starts only when the vertical move passes the slop and beats the horizontal
			// one; a horizontal move past the slop gives up instead.
			if (yDiff > touchSlop && yDiff > xDiff)
			{
				isBeingDragged = true;
				setScrollState(SCROLL_STATE_DRAGGING);
				lastMotionY = y;
			} else if (xDiff > touchSlop)
			{
				isUnableToDrag = true;
			}
			break;
		}
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			lastMotionY = initialMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			isUnableToDrag = false;
			scroller.computeScrollOffset();
			// A touch that lands on a settle still more than the slop away from its end catches
			// the page mid-flight and starts dragging; otherwise the settle is finished.
			if (scrollState == SCROLL_STATE_SETTLING && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop)
			{
				scroller.abortAnimation();
				populatePending = false;
				populate();
				isBeingDragged = true;
				setScrollState(SCROLL_STATE_DRAGGING);
			} else
			{
				completeScroll(false);
				isBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		default:
			break;
		}
		// Events are recorded even before the pager takes the gesture, so the release velocity
		// covers the whole drag.
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Down events touching a screen edge are refused.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0)
			return false;
		if (adapter == null || adapter.getCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);

		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			populatePending = false;
			populate();
			isBeingDragged = true;
			setScrollState(SCROLL_STATE_DRAGGING);
			lastMotionY = initialMotionY = ev.getY();
			lastMotionX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
		{
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0)
				break;
			float y = ev.getY(pointerIndex);
			if (!isBeingDragged)
			{
				float yDiff = Math.abs(y - lastMotionY);
				float xDiff = Math.abs(ev.getX(pointerIndex) - lastMotionX);
				if (yDiff > touchSlop && yDiff > xDiff)
				{
					isBeingDragged = true;
					lastMotionY = y;
					setScrollState(SCROLL_STATE_DRAGGING);
				}
			}
			if (isBeingDragged)
			{
				// A finger moving up lowers y, making deltaY positive and moving the offset toward
				// later pages.
				float deltaY = lastMotionY - y;
				lastMotionY = y;
				float scrollY = getScrollY() + deltaY;
				// Example: 4 pages of 800 px allow offsets from 0 to 2400.
				float bottomBound = getPageHeight() * (float) (adapter.getCount() - 1);
				if (scrollY < 0)
					scrollY = 0;
				else if (scrollY > bottomBound)
					scrollY = bottomBound;
				// The fraction lost when the offset is cut to an int is added to lastMotionY, so
				// slow drags still add up; 100.6 scrolls to 100 and adds 0.6.
				lastMotionY += scrollY - (int) scrollY;
				scrollTo(getScrollX(), (int) scrollY);
				pageScrolled((int) scrollY);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (isBeingDragged)
			{
				// Pixels per second, capped at the system maximum fling velocity.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
				// Keeps populate from doing adapter work until the settle ends.
				populatePending = true;
				int height = Math.max(getPageHeight(), 1);
				int scrollY = getScrollY();
				int currentPage = scrollY / height;
				// Example: offset 1000 on 800 px pages gives page 1 at 0.25.
				float pageOffset = (float) (scrollY - currentPage * height) / height;
				int pointerIndex = ev.findPointerIndex(activePointerId);
				// Falls back to pointer index 0 when the active pointer is gone.
				int totalDelta = (int) (ev.getY(pointerIndex < 0 ? 0 : pointerIndex) - initialMotionY);
				int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
				setCurrentItemInternal(nextPage, true, true, initialVelocity);
				activePointerId = -1;
				endDrag();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged)
			{
				// A cancelled drag settles back onto the current page.
				setCurrentItemInternal(currentItem, true, true, 0);
				activePointerId = -1;
				endDrag();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		{
			// The newest pointer takes over the drag from its own Y.
			int index = ev.getActionIndex();
			lastMotionY = ev.getY(index);
			activePointerId = ev.getPointerId(index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			// The drag goes on from the Y of whichever pointer is now active.
			lastMotionY = ev.getY(ev.findPointerIndex(activePointerId));
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * A fast, long enough fling goes one page the fling's way; otherwise the page showing more than
	 * half wins.
	 */
	private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY)
	{
		int targetPage;
		// Positive velocity means the finger moves down, toward earlier pages, and currentPage is
		// already the page above; from page 1 at -1000 px/s the target is 2. Otherwise page 1 at
		// 0.3 gives 1.8, so 1, and at 0.6 gives 2.1, so 2.
		if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity)
			targetPage = velocity > 0 ? currentPage : currentPage + 1;
		else
			targetPage = (int) (currentPage + pageOffset + 0.5f);
		// Kept within 0 and the last page.
		return Math.max(0, Math.min(targetPage, adapter.getCount() - 1));
	}

	private void onSecondaryPointerUp(MotionEvent ev)
	{
		int pointerIndex = ev.getActionIndex();
		if (ev.getPointerId(pointerIndex) == activePointerId)
		{
			// The other of the first two pointers takes over, and velocity starts again from it.
			int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionY = ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null)
				velocityTracker.clear();
		}
	}

	private void endDrag()
	{
		isBeingDragged = false;
		isUnableToDrag = false;
		if (velocityTracker != null)
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Whether a child under (x, y) can still scroll the way of a drag by dy. A web page answers
	 * through ExtendedWebView.canScroll.
	 */
	private boolean canScroll(View v, boolean checkV, int dy, int x, int y)
	{
		if (v instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) v;
			int scrollX = v.getScrollX();
			int scrollY = v.getScrollY();
			// Children are tried from the last index down, and the point is moved into each
			// child's own coordinates including scroll.
			for (int i = group.getChildCount() - 1; i >= 0; i--)
			{
				View child = group.getChildAt(i);
				if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop()))
					return true;
			}
		}
		// The top call passes false, so the pager's own scroll is never asked, only its
		// descendants'.
		if (!checkV)
			return false;
		if (v instanceof ExtendedWebView)
			return ((ExtendedWebView) v).canScroll(-dy);
		return ViewCompat.canScrollVertically(v, -dy);
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = currentItem;
		// Adapter state is saved only when an adapter is set; otherwise it stays null.
		if (adapter != null)
			ss.adapterState = adapter.saveState();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// With an adapter the page is applied now; otherwise the values wait for setAdapter.
		if (adapter != null)
		{
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, true, 0);
		} else
		{
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// Any other params are replaced by defaults: full size and not decor.
		return generateDefaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof LayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * A page fills the pager; a decor view keeps its own size at its gravity.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public boolean isDecor;
		public int gravity;
		int position;

		public LayoutParams()
		{
			super(MATCH_PARENT, MATCH_PARENT);
		}

		public LayoutParams(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			// Read as a raw int from the android layout_gravity attribute, TOP when absent.
			gravity = attrs == null ? Gravity.TOP
					: attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_gravity", Gravity.TOP);
		}
	}

	public static class SavedState extends View.BaseSavedState
	{
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState)
		{
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader)
		{
			super(in);
			// Without a given loader the class's own loader reads the adapter state.
			if (loader == null)
				loader = getClass().getClassLoader();
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(position);
			// Written in the order the Parcel constructor reads them: position, then adapter
			// state; the loader is not written.
			out.writeParcelable(adapterState, flags);
		}
	}
}
