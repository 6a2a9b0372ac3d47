/*
 * Page-change listener that, on each scroll-state change, scroll step or page selection of a
 * ViewPager, calls SlideHolder's static setAllowInterceptTouch with false and logs a numbered
 * marker.
 */
package com.melrirel.impact;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.melrirel.utl.SlideHolder;

class SlideMenuChangeListener implements ViewPager.OnPageChangeListener {

	private SlideHolder slideHolder;

	public SlideMenuChangeListener(SlideHolder mSlideHolder) {
		slideHolder = mSlideHolder;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		SlideHolder.setAllowInterceptTouch(false);
		Log.e("1", "1");
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		SlideHolder.setAllowInterceptTouch(false);
		Log.e("2", "2");
	}

	@Override
	public void onPageSelected(int arg0) {
		SlideHolder.setAllowInterceptTouch(false);
		Log.e("3", "3");
	}

}
