/*
 * Creates the SQLite file Viewer.db with one DeviceData table, one row per saved device, and
 * rebuilds it on a version change. DataBaseMgr reaches the database only through this helper.
 */
package com.android.viewer.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	
	public DBHelper(Context context) {
		// Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade on existing installs,
		// which discards every stored device.
		super(context, "Viewer.db", null, 1);
	}


	@Override
	public void onCreate(SQLiteDatabase db) 
	{
			// Runs only when the file is first created. Column names must match the ContentValues
			// keys in DataBaseMgr. dev_id has no UNIQUE constraint, so several rows may share one
			// id. DataBaseMgr puts no values into dev_Extra_1 to dev_Extra_3.
			db.execSQL("CREATE TABLE DeviceData (_id INTEGER PRIMARY KEY AUTOINCREMENT, dev_id TEXT, " +
				"dev_model TEXT, " +				//DEVICE_MODEL
				"dev_connect_type INTEGER, " +		//DEVICE_CONNECT_TYPE
				"dev_name TEXT, " +					//DEVICE_NAME
				"dev_mac TEXT, " +					//DEVICE_MAC
				"dev_mac_index TEXT, " +				//DEVICE_MAC_INDEX
				"dev_max_sub INTEGER, " +			//DEVICE_MAX_SUB
				"dev_ip TEXT, " +					//DEVICE_IP
				"dev_port INTEGER, " +				//DEVICE_PORT
				"dev_username TEXT, " +				//DEVICE_USERNAME
				"dev_password TEXT, " +				//DEVICE_PASSWORD
				"dev_passwd_default_alert INTEGER, " +	//DEVICE_DEFAULT_PASSWD_ALERT
				"dev_fw_default_alert INTEGER, " +		//DEVICE_DEFAULT_FW_ALERT
				"dev_current_fw TEXT, " +			//DEVICE_CURRENT_FW
				"dev_push_sound INTEGER, " +		//DEVICE_PUSHSOUND
				"dev_push_alert INTEGER, " +		//DEVICE_PUSH_ALERT
				"dev_picture_path TEXT, " +			//DEVICE_PICTURE_PATH
				"dev_profile INTEGER ," +			//DEVICE_VIDEOPROFILE

				"dev_rtsp_port INTEGER, " +			//DEVICE_RTSP_PORT
				"dev_rtsp_path TEXT, " +			//DEVICE_RTSP_PATH
				"dev_twoway_port INTEGER, " +		//DEVICE_TWOWAY_PORT

				"dev_Extra_1 TEXT," +
				"dev_Extra_2 TEXT, " +
				"dev_Extra_3 TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		Log.e("123", "DB  onUpgrade");
		// Drops the table with all saved rows and recreates the empty schema, so no data is
		// carried over.
		db.execSQL("DROP TABLE IF EXISTS DeviceData");
		onCreate(db);
	
	}
}
