/*
 * Checks the promoted-app banner on the album list and My Work screens against apps served by a
 * local HTTP server, plus the empty cases and the ad dialog of AppPrefs.showAd. Each test starts
 * the splash with AsyncTasks run inline, so the promo list is loaded before the screens open.
 */
package com.melbelia.photoframeditor.birthdayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.commonclasses.AppPrefs;
import com.melbelia.photoframeditor.birthdayphotoframe.mywork.FullScreenViewActivity;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.GallaryListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void setUp() {
        Stage.setUp();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the app with the promo stand-in serving the folder, and opens both screens. */
    private Activity[] screens(File promoFolder) throws Exception {
        server = Stage.promoServer(promoFolder);
        // onCreate starts the promo load; Stage.setUp made its background part run inline, so the
        // list is filled by the time setup returns.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.buttonGallery).performClick();
        Activity albums = Stage.next(splash, GallaryListActivity.class);
        splash.findViewById(R.id.buttonMyWork).performClick();
        // Index 0 is the album list and 1 is My Work, matching the order of names and links in the
        // tests.
        return new Activity[]{albums, Stage.next(splash, FullScreenViewActivity.class)};
    }

    @Test
    public void bannersShowTheirEntryAndOpenItsLink() throws Exception {
        Activity[] screens = screens(new File("stubs/promo"));

        assertEquals(14, SplashActivity.appList.size());
        // Each screen is expected to show a different one of the 14 entries: the album list the
        // one named Promo App 10, My Work Promo App 13.
        String[] names = {"Promo App 10", "Promo App 13"};
        String[] links = {"market://details?id=promo.app10", "market://details?id=promo.app13"};
        for (int i = 0; i < 2; i++) {
            View banner = screens[i].findViewById(R.id.lineartopAd);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(names[i], ((TextView) screens[i].findViewById(R.id.topadname)).getText().toString());
            banner.performClick();
            // The banner click is expected to start a VIEW intent with the entry's url as its
            // data.
            Intent opened = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(links[i], opened.getDataString());
        }
    }

    @Test
    public void bannerLinkThatNoAppOpensDoesNothing() throws Exception {
        Activity[] screens = screens(new File("stubs/promo"));
        // With this set, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves, so a screen that stays open shows the click handles that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        for (Activity screen : screens) {
            screen.findViewById(R.id.lineartopAd).performClick();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void fewEntriesShowNoBanner() throws Exception {
        // One full entry and four empty objects make five entries, which the screens are expected
        // to treat as too few for a banner.
        try (FileWriter list = new FileWriter(folder.newFile("apps.json"))) {
            list.write("[{\"name\": \"a.png\", \"appname\": \"A\", \"url\": \"market://details?id=a\"},"
                    + "{},{},{},{}]");
        }
        Activity[] screens = screens(folder.getRoot());

        assertEquals(5, SplashActivity.appList.size());
        for (Activity screen : screens) {
            assertEquals(View.GONE, screen.findViewById(R.id.lineartopAd).getVisibility());
        }
    }

    @Test
    public void unreachableServerLeavesNoPromotedApps() {
        // A leftover entry proves that the failed load clears the list; no server is started, so
        // opening the URL fails.
        SplashActivity.appList.add(new HashMap<String, String>());
        Robolectric.setupActivity(SplashActivity.class);

        assertTrue(SplashActivity.adList.isEmpty());
    }

    @Test
    public void showAdShowsAPlaceholderThatCloses() {
        AppPrefs.showAd(Robolectric.setupActivity(Activity.class));

        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Close button dismisses the dialog through a message on the main looper, which has to
        // run before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
    }
}
