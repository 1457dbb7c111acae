/*
 * Declares no members of its own and carries only the _ID and _COUNT names from BaseColumns.
 */
package com.android.viewer.data;

import android.provider.BaseColumns;

public interface DbConstants extends BaseColumns 
{
 }
