/*
 * Runs the whole start path once and prints what each screen shows; the only assertion is the
 * album row count, so most of the output is for reading.
 */
package com.melbelia.photoframeditor.birthdayphotoframe;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.mywork.AppConstants;
import com.melbelia.photoframeditor.birthdayphotoframe.mywork.FullScreenViewActivity;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.GallaryListActivity;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.GallaryPhotosActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The app's start under Robolectric, with the stand-ins of stubs/ and pictures that it makes:
 * SplashActivity, then each of its two buttons. It prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashButtonsOpenAlbumListAndMyWork() throws Exception {
        Stage.setUp();
        HttpServer server = Stage.promoServer(new File("stubs/promo"));
        // Three photos in two albums, Camera with two and Birthday with one, so two album rows are
        // expected.
        Stage.photo("Camera", 1000);
        Stage.photo("Camera", 3000);
        Stage.photo("Birthday", 2000);
        File myWork = new File(Environment.getExternalStorageDirectory(), AppConstants.appName);
        // Both are picture files the My Work folder is expected to list; Stage.picture writes PNG
        // data whatever the extension.
        Stage.picture(myWork, "frame1.jpg");
        Stage.picture(myWork, "frame2.png");

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("Promoted apps: " + SplashActivity.appList.size());

        splash.findViewById(R.id.buttonGallery).performClick();
        GallaryListActivity albums = Stage.next(splash, GallaryListActivity.class);
        // Laying the list out at 480 by 800 is what creates row views to read and click.
        RecyclerView rows = Stage.laidOut(albums, R.id.recyler_grid_ads);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Album: " + ((TextView) rows.getChildAt(i).findViewById(R.id.textViewList)).getText()
                    + ", " + ((TextView) rows.getChildAt(i).findViewById(R.id.textViewTotal)).getText());
        }
        System.out.println("Album list banner: " + ((TextView) albums.findViewById(R.id.topadname)).getText());
        // The first row is opened; which album it is depends on the list's order.
        rows.getChildAt(0).performClick();
        GallaryPhotosActivity photos = Stage.next(albums, GallaryPhotosActivity.class);
        System.out.println("Opened " + photos.getTitle());

        splash.findViewById(R.id.buttonMyWork).performClick();
        FullScreenViewActivity viewer = Stage.next(splash, FullScreenViewActivity.class);
        System.out.println("My Work pages: " + viewer.<android.support.v4.view.ViewPager>findViewById(R.id.pager).getAdapter().getCount());
        // Counts row views, not adapter items: both rows fit in the 800 px the list was laid out
        // with.
        assertEquals(2, rows.getChildCount());
        server.stop(0);
    }
}
