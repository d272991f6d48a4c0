/*
 * A horizontal pager that lays its children side by side, each one layout-width wide.
 * onInterceptTouchEvent takes mostly-horizontal drags away from the children. onTouchEvent follows
 * the finger with scrollBy and, on release, flings to a neighbour or snaps to the nearest screen.
 * snapToScreen starts a Scroller animation that computeScroll advances frame by frame.
 * currentScreen is the shared state: snaps set it, onMeasure scrolls back to it, and listeners are
 * told of it.
 */
package com.evbevo.struct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class EvbevoScrollLayout extends ViewGroup {
	public static boolean scrollEnabled = true;

	/**
	 * Only the index changes here; the view moves to screen 0 at the next measure pass, which
	 * scrolls to currentScreen times the width.
	 */
	public void resetCurrentScreen() {
		currentScreen = 0;
	}

	private void notifyScreenChanged() {
		if (screenChangeListener != null)
			screenChangeListener.onScreenChanged(currentScreen);
	}

	public final void snapToScreen(int whichScreen) {
		// The index is clamped to the children: with 5 children, 7 becomes 4 and -1 becomes 0.
		// With no children, the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();
			// The duration is twice the pixel distance in milliseconds, so a 480 px move takes 960
			// ms. currentScreen and the listener change as the animation starts, not when it ends.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentScreen = whichScreen;
			notifyScreenChanged();
			invalidate();
		}
	}

	/**
	 * 1 allows both directions. 2 allows only finger moves to the right and flings to the previous
	 * screen. 3 allows only the opposite.
	 */
	private int scrollMode = 1;
	/**
	 * When false, drags do not move the content, but release still flings or snaps.
	 */
	private boolean scrollable = true;

	/**
	 * Each pager keeps its own screen: the home banner, the guide and the health-list carousel
	 * live at the same time.
	 */
	private int currentScreen = 0;
	private int deltaX;
	private Scroller scroller;
	private int touchSlop;
	private float lastX;
	private float lastY;
	/**
	 * Nonzero means this layout owns the current gesture and children get no more moves.
	 */
	private int interceptState = 0;

	public EvbevoScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EvbevoScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	// //////////////////////////listeners////////////////////////////////

	private OnScreenChangeListener screenChangeListener = null;
	private OnPageSelectedListener pageTapListener = null;
	private OnPageSelectedListener scrollEndListener = null;

	private OnTouchDownListener touchDownListener = null;

	public final void setOnPageTapListener(
			OnPageSelectedListener onPageTapListener) {
		pageTapListener = onPageTapListener;
	}

	public final void setScreenChangeListener(
			OnScreenChangeListener onScreenChangeListener) {
		screenChangeListener = onScreenChangeListener;
	}

	public final void setOnTouchDownListener(
			OnTouchDownListener onTouchDownListener) {
		touchDownListener = onTouchDownListener;
	}

	private OnTouchUpListener touchUpListener = null;
	public final void setOnTouchUpListener(
			OnTouchUpListener onTouchUpListener) {
		touchUpListener = onTouchUpListener;
	}

	public void computeScroll() {
		// Each frame applies the Scroller's next position and asks for another frame until the
		// animation finishes.
		if (this.scroller.computeScrollOffset()) {
			this.scrollTo(this.scroller.getCurrX(),
					scroller.getCurrY());
			this.postInvalidate();
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE && interceptState != 0)
			return true;
		else {
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				lastX = x;
				lastY = y;
				// Touching during a running snap takes the gesture at once, so the finger can
				// catch the moving page.
				interceptState = (scroller.isFinished() ? 0 : 1);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// lastX is not updated on moves here, so this is the total distance since down.
				// With a slop of 16, moving 20 px across and 10 px down gives a ratio of 0.5 and
				// takes the gesture.
				int deltaX = (int) Math.abs(lastX - x);
				if (deltaX > touchSlop
						&& Math.abs(lastY - y) / Math.abs(lastX - x) < 1) {
					interceptState = 1;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				interceptState = 0;
				break;
			}
			}
			return interceptState != 0;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			// A gesture counts as a tap until any single move exceeds 3 px.
			tapPending = true;
			lastX = x;
			if (touchDownListener != null)
				touchDownListener.onTouchDown();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward later screens. lastX
			// advances only for an allowed direction, so a blocked direction keeps measuring from
			// the last accepted point.
			deltaX = (int) (lastX - x);
			if (Math.abs(deltaX) > 3)
				tapPending = false;
			if (deltaX <= 0) {
				if (scrollMode == 1 || scrollMode == 2) {
					lastX = x;
					if (scrollable)
						scrollBy(deltaX, 0);
				}
			} else if (scrollMode == 1 || scrollMode == 3) {
				lastX = x;
				if (scrollable)
					scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchUpListener != null)
				touchUpListener.onTouchUp();
			if (scrollEndListener != null)
				scrollEndListener.onPageSelected(currentScreen);
			final VelocityTracker velocityTracker = this.velocityTracker;
			// The velocity is in pixels per second. A positive value (finger moving right) beyond
			// 300 goes back one screen, and a negative value beyond -300 goes forward one.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 300 && currentScreen > 0
					&& (scrollMode == 1 || scrollMode == 2))
				snapToScreen(currentScreen - 1);
			else if (velocityX < -300 && currentScreen < getChildCount() - 1
					&& (scrollMode == 1 || scrollMode == 3))
				snapToScreen(currentScreen + 1);
			else {
				// A tap is reported only when there was no fling and no move exceeded 3 px. It
				// reports the screen in view before settling.
				if (tapPending && pageTapListener != null) {
					pageTapListener.onPageSelected(currentScreen);
				}
				tapPending = true;
				// This rounds to the nearest screen: with a width of 480, scrollX 700 gives
				// (700+240)/480 = 1, and 730 gives 2.
				int newScreen = (getScrollX() + getWidth() / 2) / getWidth();
				snapToScreen(newScreen);
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			interceptState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A drag taken away still settles on the nearest screen, with no fling and no tap.
			snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			interceptState = 0;
			break;
		}
		// This always consumes the event so the rest of the gesture keeps arriving here.
		return true;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// GONE children take no space, so screen indexes count only the laid-out children.
			if (childView.getVisibility() != View.GONE) {
				int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be EXACTLY, or measuring throws.
		if (widthMode != MeasureSpec.EXACTLY)
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY)
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child gets the layout's own specs, so each screen is exactly one width, which
			// the snap arithmetic relies on.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// This keeps the current screen in view after a size change. The listener fires on every
		// measure pass, even when the index has not changed.
		scrollTo(currentScreen * w, 0);
		notifyScreenChanged();
	}

	private VelocityTracker velocityTracker;
	private boolean tapPending = true;

}
