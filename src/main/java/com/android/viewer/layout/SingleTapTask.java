package com.android.viewer.layout;

class SingleTapTask implements Runnable { 
	final ZoomTouchListener owner;
	
	SingleTapTask(ZoomTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Single-tap action, run only when no second tap cancelled it.
		owner.tapPending = false;
		owner.dispatchTap();
		
	}
};
