/*
 * Enum of page identifiers; the order of the constants fixes their ordinal values.
 */
package com.android.viewer.layout;

/**
 * Screens of the app. The set_ entries are the single setting pages.
 */
public enum PageType {
	live,
	add_device,
	event,
	event_new,
	info,
	info_language,
	setting_list,
	setting,
	set_volume,
	set_video,
	set_motion,
	set_sound,
	set_push,
	set_mail,
	set_ftp,
	set_time,
	set_system
}
