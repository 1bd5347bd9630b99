/*
 * Checks the album list against rows inserted into the media provider: ordering and counts, a
 * recreate while the load is still pending, the empty case with the back button, and opening an
 * album's photos.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.SplashActivity;
import com.melbelia.photoframeditor.birthdayphotoframe.Stage;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.util.SelectedAlbum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GallaryListActivityTest {

    @Before
    public void setUp() {
        Stage.setUp();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAlbumsNewestFirstWithTheirCountsAndSkipsNamelessOnes() throws Exception {
        Stage.photo("Old", 100);
        Stage.photo("Newest", 900);
        Stage.photo("Middle", 300);
        Stage.photo("Middle", 200);
        Stage.photo("Old", 150);
        Stage.photo("Old", 120);
        // Old holds 100, 150, 120, Middle 300, 200 and Newest 900, so ordering by each album's
        // latest date gives Newest, Middle, Old; the nameless album, though newest at 1000, is
        // expected to be left out.
        Stage.photo("", 1000);

        GallaryListActivity activity = Robolectric.setupActivity(GallaryListActivity.class);
        RecyclerView rows = Stage.laidOut(activity, R.id.recyler_grid_ads);

        assertEquals(3, rows.getAdapter().getItemCount());
        String[] expected = {"Newest", "1", "Middle", "2", "Old", "3"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[2 * i], text(rows.getChildAt(i), R.id.textViewList));
            assertEquals(expected[2 * i + 1], text(rows.getChildAt(i), R.id.textViewTotal));
        }
    }

    @Test
    public void recreatedWhileLoadingListsEachAlbumOnceAndClosesTheOldDialog() throws Exception {
        Stage.photo("Trip", 500);
        Stage.photo("Home", 100);
        ArrayList<Runnable> loads = new ArrayList<>();
        // Queues background work instead of running it, so the load is still pending when the
        // activity is recreated.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<GallaryListActivity> screen = Robolectric.buildActivity(GallaryListActivity.class).setup();
        // progressDialog is read directly, so the test stays in the activity's package.
        Dialog loading = screen.get().progressDialog;

        screen.recreate();
        // The first instance's dialog must be closed by the recreate rather than left showing.
        assertFalse(loading.isShowing());
        // Runs the loads of both instances, then idles the main looper so their results are
        // delivered; two albums must still give two rows, not four.
        for (Runnable load : loads) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, Stage.laidOut(screen.get(), R.id.recyler_grid_ads).getAdapter().getItemCount());
    }

    @Test
    public void emptyMediaStoreGivesNoRowsAndBackCloses() {
        GallaryListActivity activity = Robolectric.setupActivity(GallaryListActivity.class);

        // No photos were inserted, so no row views exist.
        assertEquals(0, Stage.laidOut(activity, R.id.recyler_grid_ads).getChildCount());
        activity.findViewById(R.id.imageViewBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingARowOpensThatAlbumsPhotos() throws Exception {
        File first = Stage.photo("Trip", 500);
        File second = Stage.photo("Trip", 600);
        Stage.photo("Home", 100);
        // Starting the splash initialises the image loader that the photo grid needs; no promo
        // server runs here.
        Robolectric.setupActivity(SplashActivity.class);
        GallaryListActivity activity = Robolectric.setupActivity(GallaryListActivity.class);

        // Row 0 is Trip, whose 600 is newer than Home's 100.
        Stage.laidOut(activity, R.id.recyler_grid_ads).getChildAt(0).performClick();
        GallaryPhotosActivity photos = Stage.next(activity, GallaryPhotosActivity.class);

        // Photos are expected newest first, so the 600 file comes before the 500 file.
        assertEquals(Arrays.asList(second.getPath(), first.getPath()), SelectedAlbum.photos);
        assertEquals("Trip", photos.getTitle());
        assertEquals(2, ((GridView) photos.findViewById(R.id.photoGrid)).getAdapter().getCount());
    }
}
