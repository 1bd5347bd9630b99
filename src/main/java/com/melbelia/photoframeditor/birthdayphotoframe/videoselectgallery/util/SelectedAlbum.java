/*
 * The list reference is final and shared, so callers change its contents instead of replacing it.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.util;

import java.util.ArrayList;

/** File paths of the photos of the album last opened from the album list. */
public final class SelectedAlbum {
    public static final ArrayList<String> photos = new ArrayList<>();
}
