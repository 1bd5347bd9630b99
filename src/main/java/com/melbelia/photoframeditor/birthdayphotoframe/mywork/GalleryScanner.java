/*
 * Lists image files in one fixed folder on external storage; the constructor keeps nothing, so
 * each call reads the folder again.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.mywork;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds the pictures in the app's own folder, named AppConstants.appName, under external storage.
 */
public class GalleryScanner
{
	public GalleryScanner(Context context)
	{
	}

	/** Paths of the folder's files whose extension, in any case, is an image extension; sorted by name. */
	public ArrayList<String> getImagePaths()
	{
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = new File(Environment.getExternalStorageDirectory(), AppConstants.appName).listFiles();
		if (files == null)
		{
			// listFiles gives null when the folder is missing or unreadable, which yields an empty
			// list.
			return paths;
		}
		Arrays.sort(files);
		for (File file : files)
		{
			String name = file.getName();
			// Only the text after the last dot is compared, lower-cased: photo.Final.JPG gives
			// jpg.
			String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
			if (file.isFile() && AppConstants.imageExtensions.contains(extension))
			{
				paths.add(file.getAbsolutePath());
			}
		}
		return paths;
	}
}
