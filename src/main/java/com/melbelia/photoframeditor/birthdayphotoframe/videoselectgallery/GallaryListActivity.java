/*
 * Lists the device's image albums and opens one for photo picking. onCreate builds the screen and
 * starts LoadAlbumsTask, which shows a modal dialog, groups the image store's rows into one Album
 * per bucket off the UI thread, and then hands the static albums list to AlbumAdapter. Tapping a
 * row fills the shared SelectedAlbum.photos list with that album's images and starts
 * GallaryPhotosActivity. On some launches it also shows a full ad, and it shows a promoted-app
 * banner built from the eleventh entry of SplashActivity.appList.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.SplashActivity;
import com.melbelia.photoframeditor.birthdayphotoframe.commonclasses.AppPrefs;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.data.Album;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.data.CursorReader;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.data.MediaType;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.util.FontConfig;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.util.SelectedAlbum;

import java.util.ArrayList;
import java.util.Random;

public class GallaryListActivity extends Activity {


    /**
     * Holds the content URI the last album load queried; it is static, so it keeps that value
     * after this screen closes.
     */
    public static Uri mediaUri;
    public static ImageLoader imageLoader = null;
    /**
     * Set in onCreate and never cleared, so after this screen is destroyed it still refers to the
     * old activity until the next onCreate replaces it.
     */
    public static GallaryListActivity instance;
    ImageView backButton;
     Typeface typeface;
    TextView titleView;
    /**
     * The worker thread fills this static list, and only onPostExecute hands it to the adapter,
     * after loading is done. The adapter and the row click handler then index this same list, so a
     * row's position always matches its album entry.
     */
    public static ArrayList<Album> albums = new ArrayList<>();
    /**
     * Assigned in onPreExecute; execute() runs onPreExecute on the UI thread before returning from
     * onCreate, so this is set before onDestroy can run.
     */
    ProgressDialog progressDialog = null;

    ListView listView;
    RecyclerView albumRecyclerView;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog when the screen closes before its albums are loaded, so the
        // dialog's window does not leak.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gallary_list);

        // The title's font is read from an asset path in FontConfig; AlbumAdapter loads its own
        // copy of the same font.
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), FontConfig.FONT_PATH);
        listView = (ListView) findViewById(R.id.listView);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        instance = this;
        albumRecyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
        titleView.setTypeface(typeface);

        backButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(final View view) {
                finish();


            }
        });
        (new LoadAlbumsTask()).execute();

        // nextInt(2) returns 0 or 1, so the ad is requested on about half of the times this screen
        // is created.
        Random random = new Random();
        int rand = random.nextInt(2);
        if (rand == 0) {
            AppPrefs.showAd(this);
        }

        try {
            // The banner uses index 10, so it appears only when the list has at least 11 entries.
            // Any exception while building it is caught and logged, so onCreate still finishes
            // without it.
            if (SplashActivity.appList.size() > 10) {
                ImageView iconview = (ImageView) findViewById(R.id.topadicon);
                LinearLayout toplayoutAd = (LinearLayout) findViewById(R.id.lineartopAd);
                toplayoutAd.setVisibility(View.VISIBLE);
                TextView appname = (TextView) findViewById(R.id.topadname);
                appname.setVisibility(View.VISIBLE);
                appname.setSelected(true);
                TextView installes = (TextView) findViewById(R.id.topadsinstall);
                installes.setVisibility(View.VISIBLE);

                setAlphaAnimation(installes);

                // Sizes scale with screen width; at 1080 px the icon is 216 px square, the install
                // label 270 by 135 px, and the name 540 px wide.
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconview.getLayoutParams();
                iconParams.width = AppPrefs.screenWidth / 5;
                iconParams.height = AppPrefs.screenWidth / 5;
                LinearLayout.LayoutParams installParams = (LinearLayout.LayoutParams) installes.getLayoutParams();
                installParams.width = AppPrefs.screenWidth / 4;
                installParams.height = AppPrefs.screenWidth / 8;

                LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) appname.getLayoutParams();
                nameParams.width = AppPrefs.screenWidth / 2;
                // The entry's "name" value is the icon file name, appended to
                // SplashActivity.iconBaseUrl to form the image address.
                String iconName = SplashActivity.appList.get(10).get("name");
                try {
                    // Every listener override only calls super, so load start, success, failure
                    // and cancel add nothing beyond the library's own handling.
                    ImageLoader.getInstance().displayImage(SplashActivity.iconBaseUrl + iconName, iconview, SplashActivity.iconOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                appname.setText(SplashActivity.appList.get(10).get("appname"));

                // Tapping the banner opens the entry's "url" value with a view intent.
                toplayoutAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the size again at tap time, so a list that has become shorter
                        // since setup does not throw on index 10.
                        if (SplashActivity.appList.size() > 10) {
                            String appurl = SplashActivity.appList.get(10).get("url");
                            Uri uristr = Uri.parse(appurl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uristr);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // If no activity accepts the flagged intent, it retries with a
                                // plain view intent without flags; if that also fails, the error
                                // is only logged.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appurl)));
                                } catch (ActivityNotFoundException notFound) {
                                    notFound.printStackTrace();
                                }
                            }

                        }

                    }
                });
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs the album load in three steps. The dialog is shown on the UI thread, the media store is
     * queried off it, and on completion the dialog is dismissed and the list is bound.
     */
    private final class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {
        private LoadAlbumsTask() {
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(GallaryListActivity.this);
            progressDialog.setMessage("Loading...");
            // The dialog cannot be dismissed by back or by an outside touch, so the user waits
            // until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // The album list is static and outlives the activity, so it is cleared here, when the
            // tasks before this one have finished (execute runs them one at a time), to keep a
            // re-created screen from showing each album twice.
            albums.clear();
            // Closes the WHERE clause early so the rows are grouped by bucket, one row per album
            String selection = "1) GROUP BY 1,(2";
            // Orders albums by the newest photo date in each group, so the album with the most
            // recent picture comes first.
            String sortOrder = "MAX(datetaken) DESC";
            String[] projection = {"bucket_id", "bucket_display_name", "datetaken", "_data"};
            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Queries the external image store with the grouping selection above, so each returned
            // row stands for one bucket.
            Cursor cursor = GallaryListActivity.this.getContentResolver().query(mediaUri, projection, selection, null, sortOrder);
            // On an empty result moveToFirst returns false, no albums are added, and the screen
            // shows an empty list.
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex("bucket_display_name");
                int dateIndex = cursor.getColumnIndex("datetaken");
                int dataIndex = cursor.getColumnIndex("_data");
                int idIndex = cursor.getColumnIndex("bucket_id");
                do {
                    String name = cursor.getString(nameIndex);
                    String dateTaken = cursor.getString(dateIndex);
                    String path = cursor.getString(dataIndex);
                    long bucketId = cursor.getInt(idIndex);
                    // Rows with a null or empty bucket name are skipped and never become albums.
                    if (name != null && name.length() > 0) {
                        Album album = new Album();
                        album.bucketId = bucketId;
                        album.name = name;
                        album.dateTaken = dateTaken;
                        album.path = path;
                        // Counts by display name, not bucket id, so two buckets with the same name
                        // each show their combined photo count.
                        album.photoCount = countPhotos(name);
                        countPhotos(name);
                        albums.add(album);
                        System.out.println("kkkkkkkkkkk>>>>>_____-" + countPhotos(name));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            progressDialog.dismiss();
            // A span count of 1 lays the grid out as a single column, one album per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(GallaryListActivity.this, 1);
            albumRecyclerView.setHasFixedSize(true);
            albumRecyclerView.setLayoutManager(gridLayoutManager);
            albumRecyclerView.setNestedScrollingEnabled(false);
            AlbumAdapter albumAdapter = new AlbumAdapter(GallaryListActivity.this, GallaryListActivity.albums);
            albumRecyclerView.setAdapter(albumAdapter);
            albumRecyclerView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Returns how many rows the image store holds whose bucket name equals albumName. It returns 0
     * when there are no matches or when the query throws, since the exception is caught and
     * logged.
     */
    private int countPhotos(String albumName) {

        int count = 0;
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = ?", new String[]{albumName}, "datetaken DESC");
            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Binds one album row and handles taps on the whole row, because it registers itself as the
     * row view's click listener.
     */
    public final class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView totalView;
        LinearLayout ll_main,ll_row_List;

        public AlbumViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            nameView = (TextView) view.findViewById(R.id.textViewList);
            totalView = (TextView) view.findViewById(R.id.textViewTotal);
            ll_main = (LinearLayout) view.findViewById(R.id.layList2);
            ll_row_List = (LinearLayout) view.findViewById(R.id.layout1);
        }

        @Override
        public final void onClick(View view) {
            // The adapter position indexes the static albums list directly, the same list the
            // adapter shows.
            int position = getAdapterPosition();
            // Clears the shared list first, so only the tapped album's photos remain. If the query
            // fails, the list stays empty and the photo screen still opens.
            SelectedAlbum.photos.clear();
            System.out.println("kkkkk=======this.listView.setOnItemClickListener=======>>>>>");
            String albumName = albums.get(position).name;
            try {
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = ?", new String[]{albumName}, "datetaken DESC");
                if (cursor.getCount() > 0) {
                    // Adds the rows as image items, newest first, following the query's datetaken
                    // DESC order.
                    SelectedAlbum.photos.addAll(CursorReader.readAll(cursor, MediaType.IMAGE));
                }
                cursor.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The photos reach the next screen through the static SelectedAlbum.photos list; the
            // intent carries only the album name.
            Intent intent = new Intent(getApplicationContext(), GallaryPhotosActivity.class);
            // The extra key is spelled "AlubumName", and the receiving screen must read the same
            // key.
            intent.putExtra("AlubumName", albums.get(position).name);
            GallaryListActivity.this.startActivity(intent);
        }
    }

    /**
     * Shows each album's name and photo count in rows with alternating backgrounds, using a font
     * loaded at construction.
     */
    public final class AlbumAdapter extends RecyclerView.Adapter {
        ArrayList<Album> albumList;
        private Context context;
        ImageLoader imageLoader;
        Typeface typeface;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;

            // Even positions get divider_1 and odd positions get divider_2; for example, position
            // 3 gives 3 % 2 = 1, so it gets divider_2.
            if (position % 2 == 0) {
                albumViewHolder.ll_main.setBackgroundResource(R.drawable.divider_1);
            }
            if (position % 2 != 0) {
                albumViewHolder.ll_main.setBackgroundResource(R.drawable.divider_2);
            }
            albumViewHolder.nameView.setText(this.albumList.get(position).name);
            // The count is shown as a plain decimal string, so 42 photos display as "42".
            albumViewHolder.totalView.setText(String.valueOf(this.albumList.get(position).photoCount));
            albumViewHolder.nameView.setTypeface(this.typeface);
            albumViewHolder.totalView.setTypeface(this.typeface);

            // Sets memory and disk caching, power-of-two downsampling (sample sizes 1, 2, 4 and so
            // on), ARGB_8888 bitmaps and a 100 ms delay before loading.
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageForEmptyUri(R.color.trans);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            optionsBuilder = optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
            optionsBuilder.delayBeforeLoading(100);
            optionsBuilder.displayer(new SimpleBitmapDisplayer());
            optionsBuilder.build();
        }

        @Override
        public final int getItemCount() {
            return this.albumList.size();
        }

        /**
         * Copies the static imageLoader reference at construction time, so a later change to the
         * static field does not reach an adapter already built.
         */
        public AlbumAdapter(GallaryListActivity context, ArrayList<Album> albumList) {
            this.context = context;
            this.albumList = albumList;
            this.imageLoader = GallaryListActivity.imageLoader;
            this.typeface = Typeface.createFromAsset(this.context.getAssets(), FontConfig.FONT_PATH);
        }
    }

    /**
     * Used on the banner's install label, which keeps blinking for as long as the view is shown.
     */
    public void setAlphaAnimation(View v) {
        // Pulses alpha between 0.6 and 1.0 every 300 ms, reversing on each repeat, with no end.
        AlphaAnimation start_anim = new AlphaAnimation(0.6f, 1.0f);
        start_anim.setDuration(300);
        start_anim.setRepeatCount(AlphaAnimation.INFINITE);
        start_anim.setRepeatMode(AlphaAnimation.REVERSE);
        v.startAnimation(start_anim);
    }


}
