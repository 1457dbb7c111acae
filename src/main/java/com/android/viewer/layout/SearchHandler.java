/*
 * Runs search-page work on the thread that owns this handler. Message 1 shows the search results
 * and message 2 refreshes the photo; other codes are ignored, and exceptions from either call are
 * caught.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
	final Searchlayout owner;

	SearchHandler(Searchlayout searchlayout) {
		owner = searchlayout;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			switch (message.what) {
			case 1:
				owner.showSearchResults();
				return;
			case 2:
				owner.refreshPhoto();
				return;
			}
		} catch (Exception unused) {
		}
	}
}
