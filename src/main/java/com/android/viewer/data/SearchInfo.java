package com.android.viewer.data;

/**
 * Fields start at -1 or an empty string. registered is a local selection flag.
 */
public class SearchInfo {
	public int support_pnv = -1;
	public String model = "";			// DEV_Model
	public String mac = "";				// MAC address
	public String vendor = "";
	public String name = "";			// Camera Name
	public String ip = "";				// IP address
	public String subnet = "";			// IP subnet
	public String gateway = "";			// IP gateway
	public String fwVersion = "";		// Camera Firmware Version
	public int webPort = -1;				// WebPort
	
	public boolean registered = false;		// check the camera or not
	
	
	/**
	 * Lists every field except registered.
	 */
	public String toString()
	{
		return 
			"\nsupport_pnv = " + support_pnv +
			"\nmodel = " + model +
			"\nmac = " + mac +
			"\nvendor = " + vendor + 
			"\nname = " + name + 
			"\nip = " + ip +
			"\nsubnet = " + subnet +
			"\ngateway = " + gateway +
			"\nfwversion = " + fwVersion + 
			"\nwebport = " + webPort;

	}	
	
}
