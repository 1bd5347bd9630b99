/*
 * Stores the screen width in pixels when setup runs; until then sizeUnit reads 0, the int default.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.commonclasses;

import android.app.Activity;

public final class ScreenMetrics
{
	/** Screen width in px; the unit that screen sizes are fractions of. */
	public static int sizeUnit;

	public static void setup(Activity activity)
	{
		sizeUnit = activity.getResources().getDisplayMetrics().widthPixels;
	}
}
