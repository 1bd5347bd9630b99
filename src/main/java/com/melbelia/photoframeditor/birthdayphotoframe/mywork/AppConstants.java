/*
 * Holds app-wide constants: a display name and the lowercase image extensions jpg, jpeg and png.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.mywork;

import java.util.Arrays;
import java.util.List;

public final class AppConstants
{
	public static String appName = "Pircing Photo Editor Effect";
	public final static List<String> imageExtensions = Arrays.asList("jpg","jpeg","png");

}
