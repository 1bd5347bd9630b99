/*
 * Builds a three-column grid whose adapter reads SelectedAlbum.photos, so that list must be filled
 * before this activity starts; each cell loads its photo from the file path through the shared
 * image loader.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.videoselectgallery.util.SelectedAlbum;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the photos of SelectedAlbum.photos as a grid, under the title given in the "AlubumName"
 * extra.
 */
public class GallaryPhotosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_photos);
        setTitle(getIntent().getStringExtra("AlubumName"));

        GridView photoGrid = (GridView) findViewById(R.id.photoGrid);
        // Square cells, a third of the screen wide: the grid has three columns.
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        // The layout id 0 is never inflated, because getView is overridden and makes its own
        // ImageView.
        photoGrid.setAdapter(new ArrayAdapter<String>(this, 0, SelectedAlbum.photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // The params are set on every bind, recycled views included; with a 1080 px wide
                // screen each cell is 360 by 360.
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage("file://" + getItem(position), imageView);
                return imageView;
            }
        });
    }
}
