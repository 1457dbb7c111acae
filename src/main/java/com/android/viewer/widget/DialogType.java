/*
 * Three dialog kinds, accepted as an argument by GestureDialog's constructor.
 */
package com.android.viewer.widget;

public enum DialogType {
	alert, YesNo, password_input
}
