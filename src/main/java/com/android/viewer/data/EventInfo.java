package com.android.viewer.data;

public class EventInfo {
	public String date = "";
	public String type = "";
	public String path = "";
	public String snapshotPath = "";
	/**
	 * Stays null until assigned, and toString does not print it.
	 */
	public byte[] data;
	public String toString()
	{
		return 
			"\ndate = " + date + 
			"\ntype = " + type + 
			"\npath = " + path + 
			"\nsnapshot_path = " + snapshotPath;
	}
}
