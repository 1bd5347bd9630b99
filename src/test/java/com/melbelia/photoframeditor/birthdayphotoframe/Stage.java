/*
 * Shared test setup: setUp wires the media provider and inline AsyncTasks and must run before any
 * activity that queries media or loads promos; photo adds both a file and its media row; next and
 * laidOut turn a started intent into a live activity and a list into row views.
 */
package com.melbelia.photoframeditor.birthdayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import media.MediaStoreProvider;
import promo.PromoServer;

/** Sets up the stand-ins and the pictures that the start run and the tests use. */
public final class Stage {

    /** Registers the media store stand-in and runs AsyncTasks' background parts at once. */
    public static void setUp() {
        // MediaStore's authority is "media", so queries on
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Background work runs on the calling thread at once; onPostExecute is still posted to the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The promo list is static, so it is emptied here so that each test starts without entries
        // from an earlier one.
        SplashActivity.appList.clear();
    }

    /** Starts the promo stand-in on the port of the app's promo_url, serving the folder. */
    public static HttpServer promoServer(File root) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.promo_url);
        // getPort gives -1 when the URL names no port, so promo_url must carry an explicit port.
        return PromoServer.start(Uri.parse(url).getPort(), root);
    }

    /** Writes a small picture to dir/name. */
    public static File picture(File dir, String name) throws IOException {
        return picture(dir, name, 40, 30);
    }

    /** Writes a picture of the given size to dir/name. */
    public static File picture(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always PNG data whatever the name's extension, so frame1.jpg holds a PNG; the pixels
            // are left blank.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Makes a picture in the album's folder under external storage and adds its media store row. */
    public static File photo(String album, long dateTaken) throws IOException {
        // photo("Trip", 500) writes Trip/500.png under external storage; the same album and date
        // again rewrites that file but adds a second row.
        File file = picture(new File(Environment.getExternalStorageDirectory(), album), dateTaken + ".png");
        ContentValues row = new ContentValues();
        // Equal album names give equal bucket ids, so rows group by name.
        row.put("bucket_id", album.hashCode());
        row.put("bucket_display_name", album);
        row.put("datetaken", dateTaken);
        row.put("_data", file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** Checks that the activity started the given screen, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each call needs its own click;
        // with nothing started the intent is null and this throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out, so that it has a row view for each of its first rows. */
    public static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
