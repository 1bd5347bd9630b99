/*
 * Static holder for the screen width, plus a passthrough that shows an interstitial ad over the
 * given activity.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.commonclasses;

import android.app.Activity;

import ads.InterstitialAd;

public final class AppPrefs
{
	/** Screen width in px, set by SplashActivity. */
	public static int screenWidth;

	public static void showAd(Activity activity)
	{
		InterstitialAd.show(activity);
	}
}
