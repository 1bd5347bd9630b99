/*
 * Mutable record with public fields and no behaviour; numbers start at 0 and strings at null.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.data;

/** One image bucket of the media store. */
public class Album {
    public long bucketId;
    public String name;
    public String dateTaken;
    public String path;
    public int photoCount;
}
