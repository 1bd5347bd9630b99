/*
 * Single-value enum naming the media kind that CursorReader.readAll takes.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.data;

public enum MediaType {
    IMAGE
}
