/*
 * Single-tap runnable for ZoomTouchListener. It resets tapPending before dispatchTap, so the flag
 * reads false during dispatch.
 */
package com.android.viewer.layout;

class SnapshotTapTask implements Runnable { 
	final ZoomTouchListener owner;
	
	SnapshotTapTask(ZoomTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Single-tap action, run only when no second tap cancelled it.
		owner.tapPending = false;
		owner.dispatchTap();
		
	}
};
