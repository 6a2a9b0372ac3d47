package com.melrirel.utl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The root of each screen: its first child is the left menu, its second the screen itself. The
 * menu is hidden until opened; open, the screen is pushed right by the menu's width.
 */
public class SlideHolder extends FrameLayout {
	/**
	 * Static, so one screen's choice reaches every holder.
	 */
	private static boolean allowInterceptTouch = true;
	/**
	 * Null until the window first loses focus, so nothing is restored before that.
	 */
	private Boolean screenAllows;
	private boolean opened;
	private float downX;
	private float downY;

	public SlideHolder(Context context) {
		super(context);
	}

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setAllowInterceptTouch(boolean allow) {
		allowInterceptTouch = allow;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		allowInterceptTouch = true;
		if (getChildCount() > 1) {
			// With fewer than two children there is no menu, and nothing is hidden.
			getChildAt(0).setVisibility(View.GONE);
		}
	}

	public boolean close() {
		return show(false);
	}

	public void toggle() {
		show(!opened);
	}

	private boolean show(boolean open) {
		// Already in that state, or no menu: nothing changes and false is returned.
		if (open == opened || getChildCount() < 2) {
			return false;
		}
		opened = open;
		View menu = getChildAt(0);
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		// MATCH_PARENT and WRAP_CONTENT are negative, so the menu then takes 4/5 of the holder:
		// 1080 px gives 864.
		int width = menu.getLayoutParams().width > 0 ? menu.getLayoutParams().width : getWidth() * 4 / 5;
		getChildAt(1).setTranslationX(open ? width : 0);
		return true;
	}

	/** A screen's choice holds while it shows: kept when another window covers it, given back when it shows again. */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (!hasWindowFocus) {
			screenAllows = allowInterceptTouch;
		} else if (screenAllows != null) {
			allowInterceptTouch = screenAllows;
		}
	}

	/**
	 * A sideways drag opens the menu (rightwards) or closes it (leftwards), unless the screen has
	 * asked for the touches with setAllowInterceptTouch(false), as the home does for its slides;
	 * each new screen starts with drags allowed.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (allowInterceptTouch && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				// True takes the gesture from the screen; false, when already in that state,
				// leaves it there.
				return show(dx > 0);
			}
			break;
		}
		return false;
	}

}
