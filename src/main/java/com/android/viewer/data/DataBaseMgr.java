/*
 * Maps DeviceInfo objects onto rows of the DeviceData table. addDevice inserts a row, deleteDevice
 * removes every row with a given dev_id, and updateDevice rewrites the rows matching info.devId.
 * Each call asks its DBHelper for a writable database and keeps the handle in database, which
 * close() releases along with the helper. Because dev_id is not unique in the schema,
 * CommonData.saveAllDevices deletes a device's rows before inserting it again so it is not
 * duplicated.
 */
package com.android.viewer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseMgr {
	
	/**
	 * Each DataBaseMgr has its own helper. After close() sets it to null, insert, delete and
	 * update on this instance throw NullPointerException.
	 */
	public DBHelper dbHelper= null;
	/**
	 * Holds the handle from the latest getWritableDatabase call. SQLiteOpenHelper hands back its
	 * cached connection while that stays open, so reassigning it on each call opens nothing new.
	 */
	SQLiteDatabase database = null;
	/**
	 * Package-private, so it is built from this package, as CommonData.init does for the shared
	 * instance.
	 */
	DataBaseMgr(Context context)
	{
		dbHelper = new DBHelper(context);
	}

	public void close()
    {
			// Closes the helper's connection first. A second close() throws NullPointerException
			// because dbHelper is already null.
			dbHelper.close();
		if(database != null)
		{
			database.close();
			database = null;
		}
		dbHelper = null;
    }
	
    public void addDevice(DeviceInfo info) 
    {
    	database = dbHelper.getWritableDatabase();
    	ContentValues values = new ContentValues();
    	
    	values.put("dev_id", info.devId);//DEVICE_NO
    	values.put("dev_model", info.model);//DEVICE_MODEL
    	values.put("dev_connect_type",info.connectType);//DEVICE_CONNECT_TYPE
    	values.put("dev_name", info.name);//DEVICE_NAME
    	values.put("dev_mac",info.mac);//DEVICE_MAC
    	values.put("dev_mac_index",info.macIndex);//DEVICE_MAC_INDEX
		values.put("dev_max_sub",info.maxSub);//DEVICE_MAX_SUB
    	values.put("dev_ip", info.ip);//DEVICE_IP
    	values.put("dev_port",info.port);//DEVICE_PORT
    	values.put("dev_username", info.username);//DEVICE_USERNAME
    	values.put("dev_password", info.password);//DEVICE_PASSWORD
    	// SQLite has no boolean column type, so each flag is stored as INTEGER 1 or 0 and must be
    	// read back by comparing with 1.
    	if(info.passwdDefaultAlert)
    		values.put("dev_passwd_default_alert", 1);//DEVICE_DEFAULT_PASSWD_ALERT
    	else
    		values.put("dev_passwd_default_alert", 0);//DEVICE_DEFAULT_PASSWD_ALERT
    	if(info.fwDefaultAlert)
    		values.put("dev_fw_default_alert", 1);//DEVICE_DEFAULT_FW_ALERT
    	else
    		values.put("dev_fw_default_alert", 0);//DEVICE_DEFAULT_FW_ALERT
    	values.put("dev_current_fw", info.currentFw);//DEVICE_CURRENT_FW
    	values.put("dev_push_sound", info.pushSound);//DEVICE_PUSHSOUND
    	if(info.pushAlert)
    		values.put("dev_push_alert", 1);//DEVICE_PUSH_ALERT
    	else
    		values.put("dev_push_alert", 0);//DEVICE_PUSH_ALERT
    	values.put("dev_picture_path", info.picturePath);//DEVICE_PICTURE_PATH
    	values.put("dev_profile", info.videoProfile);//DEVICE_VIDEOPROFILE
    	
    	values.put("dev_rtsp_port", info.rtspPort);//DEVICE_RTSP_PORT
    	values.put("dev_rtsp_path", info.rtspPath);//DEVICE_RTSP_PATH
    	values.put("dev_twoway_port", info.twoWayPort);//DEVICE_TWOWAY_PORT
    	
    	// Always adds a new row, even if one with the same dev_id already exists, since the schema
    	// does not enforce uniqueness.
    	database.insert("DeviceData", null, values);
    	
    }

    public void deleteDevice(String devId) 
    {
    	database = dbHelper.getWritableDatabase();
    	// Removes every row whose dev_id matches. devId is bound as a parameter, so quotes in it
    	// need no escaping.
    	database.delete("DeviceData", "dev_id=?", new String[] { devId });
    }
    
    /**
     * Writes the same columns as addDevice, so a new column must be added to both methods. If no
     * row has info.devId, nothing changes and no row is created.
     */
    public void updateDevice(DeviceInfo info) {
        ContentValues values = new ContentValues();
        // dev_id is set to the same value it is matched on, so the key of the row stays the same.
        values.put("dev_id", info.devId);//DEVICE_NO
    	values.put("dev_model", info.model);//DEVICE_MODEL
    	values.put("dev_connect_type",info.connectType);//DEVICE_CONNECT_TYPE
    	values.put("dev_name", info.name);//DEVICE_NAME
    	values.put("dev_mac",info.mac);//DEVICE_MAC
    	values.put("dev_mac_index",info.macIndex);//DEVICE_MAC_INDEX
		values.put("dev_max_sub",info.maxSub);//DEVICE_MAX_SUB
    	values.put("dev_ip", info.ip);//DEVICE_IP
    	values.put("dev_port",info.port);//DEVICE_PORT
    	values.put("dev_username", info.username);//DEVICE_USERNAME
    	values.put("dev_password", info.password);//DEVICE_PASSWORD
    	if(info.passwdDefaultAlert)
    		values.put("dev_passwd_default_alert", 1);//DEVICE_DEFAULT_PASSWD_ALERT
    	else
    		values.put("dev_passwd_default_alert", 0);//DEVICE_DEFAULT_PASSWD_ALERT
    	if(info.fwDefaultAlert)
    		values.put("dev_fw_default_alert", 1);//DEVICE_DEFAULT_FW_ALERT
    	else
    		values.put("dev_fw_default_alert", 0);//DEVICE_DEFAULT_FW_ALERT
    	values.put("dev_current_fw", info.currentFw);//DEVICE_CURRENT_FW
    	values.put("dev_push_sound", info.pushSound);//DEVICE_PUSHSOUND
    	if(info.pushAlert)
    		values.put("dev_push_alert", 1);//DEVICE_PUSH_ALERT
    	else
    		values.put("dev_push_alert", 0);//DEVICE_PUSH_ALERT
    	values.put("dev_picture_path", info.picturePath);//DEVICE_PICTURE_PATH
    	values.put("dev_profile", info.videoProfile);//DEVICE_VIDEOPROFILE
    	values.put("dev_rtsp_port", info.rtspPort);//DEVICE_RTSP_PORT
    	values.put("dev_rtsp_path", info.rtspPath);//DEVICE_RTSP_PATH
    	values.put("dev_twoway_port", info.twoWayPort);//DEVICE_TWOWAY_PORT
    	database = dbHelper.getWritableDatabase();
    	database.update("DeviceData", values, "dev_id=?", new String[] { info.devId });
    }
}
