/*
 * Holds one recorded event's date, type, file path, snapshot path and optional image bytes;
 * toString leaves out imageData.
 */
package com.android.viewer.data;

public class EventInfo {
	public String date = "";
	public String eventType = "";
	public String filePath = "";
	public String snapshotPath = "";
	public byte[] imageData;
	public String toString()
	{
		return 
			"\ndate = " + date + 
			"\ntype = " + eventType + 
			"\npath = " + filePath + 
			"\nsnapshot_path = " + snapshotPath;
	}
}
