package com.melrirel.utl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root of each screen: its first child is the left menu, its second the screen itself. The
 * menu is hidden until opened; open, the screen is pushed right by the menu's width.
 */
public class SlideHolder extends FrameLayout {
	private static boolean allowInterceptTouch = true;
	private boolean opened;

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
		if (getChildCount() > 1) {
			getChildAt(0).setVisibility(View.GONE);
		}
	}

	public boolean open() {
		return show(true);
	}

	public boolean close() {
		return show(false);
	}

	public void toggle() {
		show(!opened);
	}

	private boolean show(boolean open) {
		if (open == opened || getChildCount() < 2) {
			return false;
		}
		opened = open;
		View menu = getChildAt(0);
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		int width = menu.getLayoutParams().width > 0 ? menu.getLayoutParams().width : getWidth() * 4 / 5;
		getChildAt(1).setTranslationX(open ? width : 0);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A touch on the pushed screen while the menu is open closes the menu.
		if (opened && allowInterceptTouch && ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getX() > getChildAt(1).getTranslationX()) {
			close();
			return true;
		}
		allowInterceptTouch = true;
		return super.onInterceptTouchEvent(ev);
	}
}
