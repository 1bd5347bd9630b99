/*
 * Constant holder only; nothing here loads the font or checks that the file exists.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.util;

public final class FontConfig {
    /** The gallery's font, under assets. */
    public static final String FONT_PATH = "fonts/DejaVuSans.ttf";
}
