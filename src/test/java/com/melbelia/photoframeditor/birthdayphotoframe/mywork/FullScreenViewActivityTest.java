/*
 * Checks that the My Work viewer pages through the image files of the app folder, starts at the
 * position extra, downsamples a large picture, and shows no pages without the folder.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {

    private static FullScreenViewActivity open(Intent intent) {
        return Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
    }

    @Test
    public void pagesThroughTheAppFolderPicturesFromThePositionAndCloses() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.appName);
        Stage.picture(folder, "a.jpg");
        Stage.picture(folder, "b.PNG");
        Stage.picture(folder, "c.jpeg");
        // A text file in the folder; with b.PNG and c.jpeg counted, three pages are expected.
        Stage.picture(folder, "notes.txt");

        FullScreenViewActivity activity = open(new Intent().putExtra("position", 2));
        ViewPager pager = activity.findViewById(R.id.pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The close button of the first child page is expected to finish the activity.
        pager.getChildAt(0).findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void largePictureIsDecodedNearTheScreenSize() throws Exception {
        // A 2560 by 1920 picture, far larger than the screen.
        Stage.picture(new File(Environment.getExternalStorageDirectory(), AppConstants.appName), "large.png", 2560, 1920);
        FullScreenViewActivity activity = open(new Intent());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();

        ImageView page = ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.imgDisplay);
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // The decoded size must stay under twice the screen on both sides and reach the screen on
        // at least one: on a 480 by 800 screen, 640 by 480 (a quarter) passes, while 320 by 240
        // (an eighth) fails the second check.
        assertTrue(shown.getWidth() < 2 * screen.widthPixels && shown.getHeight() < 2 * screen.heightPixels);
        assertTrue(shown.getWidth() >= screen.widthPixels || shown.getHeight() >= screen.heightPixels);
    }

    @Test
    public void noFolderGivesNoPages() {
        // This test writes no picture, so the viewer is expected to find no folder and give zero
        // pages.
        FullScreenViewActivity activity = open(new Intent());

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
