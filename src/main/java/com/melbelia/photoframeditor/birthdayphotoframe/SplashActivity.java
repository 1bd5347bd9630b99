/*
 * Starts the app: onCreate stores the screen width, initialises the image loader, sets the icon
 * options and base URL, and runs LoadAppsTask, whose result replaces appList's contents on the
 * main thread. Until that load finishes, appList holds whatever it held before. The two buttons
 * open the album list or the My Work viewer.
 */
package com.melbelia.photoframeditor.birthdayphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.commonclasses.AppPrefs;
import com.melbelia.photoframeditor.birthdayphotoframe.mywork.FullScreenViewActivity;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.GallaryListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/**
 * The launcher. It sets the screen width, starts the image loader and the load of the promoted
 * apps, and opens the album list or the My Work viewer.
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    /** Promoted apps from the promo server: maps with the keys "name", "appname" and "url". */
    public static ArrayList<HashMap<String, String>> appList = new ArrayList<>();
    /** The same list as appList. */
    public static ArrayList<HashMap<String, String>> adList = appList;
    /** An app's icon is at iconBaseUrl + its "name". */
    public static String iconBaseUrl;
    public static DisplayImageOptions iconOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppPrefs.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The loader is a singleton that outlives this activity, so a recreated splash must not
        // initialise it again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        iconOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // Both URLs are plain concatenations, so promo_url must end with a slash; an entry named
        // a.png then has its icon under icons/a.png, beside apps.json.
        iconBaseUrl = getString(R.string.promo_url) + "icons/";
        new LoadAppsTask().execute(getString(R.string.promo_url) + "apps.json");

        findViewById(R.id.buttonGallery).setOnClickListener(this);
        findViewById(R.id.buttonMyWork).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonGallery) {
            startActivity(new Intent(this, GallaryListActivity.class));
        } else {
            startActivity(new Intent(this, FullScreenViewActivity.class));
        }
    }

    /**
     * Reads the promoted apps, a JSON array of objects, off the main thread. An unreachable server
     * leaves the list empty.
     */
    private static final class LoadAppsTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected final ArrayList<HashMap<String, String>> doInBackground(String... urls) {
            ArrayList<HashMap<String, String>> apps = new ArrayList<>();
            try {
                InputStream in = new URL(urls[0]).openStream();
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole stream as one token; an empty response throws NoSuchElementException,
                // which the catch turns into an empty list.
                JSONArray entries = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                in.close();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    HashMap<String, String> app = new HashMap<>();
                    Iterator<String> keys = entry.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Copies every key, not only name, appname and url; getString coerces
                        // non-string values to text, and an empty object still adds an empty map.
                        app.put(key, entry.getString(key));
                    }
                    apps.add(app);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, even on one bad entry halfway through, drops the entries already
                // parsed, so the list is all or nothing.
                apps.clear();
            }
            return apps;
        }

        @Override
        protected final void onPostExecute(ArrayList<HashMap<String, String>> apps) {
            // Runs on the main thread and refills the shared list in place rather than replacing
            // it, so adList and every holder of the reference see the new entries.
            appList.clear();
            appList.addAll(apps);
        }
    }
}
