/*
 * Linear layout that, on every layout pass, looks up its content_page child as an AbsoluteLayout
 * and fetches the shared PageSwitcher with itself as argument; getPageView returns null until the
 * first layout pass.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.veltazo.android.IPCamWatcher.R;

public class Mainlayout extends LinearLayout {
	private AbsoluteLayout pageView;
	protected PageSwitcher pageSwitcher;

	public Mainlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AbsoluteLayout getPageView() {
		return pageView;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		pageView = (AbsoluteLayout) findViewById(R.id.content_page);
		pageSwitcher = PageSwitcher.getInstance(this);
	}
}
