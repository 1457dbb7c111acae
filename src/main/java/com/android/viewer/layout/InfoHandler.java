/*
 * Handles messages for InfoLayout on its looper: code 4 navigates back to the live page, and any
 * other code is ignored.
 */
package com.android.viewer.layout;

import android.os.Handler;
import android.os.Message;

class InfoHandler extends Handler{
	  final InfoLayout layout;
	  InfoHandler(InfoLayout layout) {	    
		  this.layout = layout;
	  }	  
	  @Override
	  public void handleMessage(Message msg) {
		  switch (msg.what) {
		  	case 4:
		  		layout.backToLive();
		  		break;
		  }
	  }	  
}
