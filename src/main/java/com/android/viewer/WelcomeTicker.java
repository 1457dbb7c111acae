/*
 * Polls every 50 ms after the first 3000 ms delay and opens the main activity once elapsedMillis
 * exceeds 3000.
 */
package com.android.viewer;

class WelcomeTicker implements Runnable {
	final Activity_Welcome welcome;
	
	WelcomeTicker(Activity_Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void run() {
		if (welcome.elapsedMillis > 3000) {
			welcome.openMainActivity();
		} else {
			welcome.handler.postDelayed(welcome.tick, 50);
			welcome.elapsedMillis += 50;
		}
	}
}
