/*
 * Four dialog kinds; WheelPickerDialog keeps the one its constructor receives.
 */
package com.android.viewer.widget;

public enum DateDialogType {
	alert, YesNo, password_input,dateDialog
}
