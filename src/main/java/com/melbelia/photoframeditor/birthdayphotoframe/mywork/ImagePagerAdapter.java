package com.melbelia.photoframeditor.birthdayphotoframe.mywork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;

import java.util.ArrayList;

/**
 * Pager adapter with one full-screen TouchImageView page per entry in imagePaths. The list is held
 * by reference, not copied.
 */
public final class ImagePagerAdapter extends PagerAdapter
{
	private ArrayList<String> imagePaths;
    private LayoutInflater inflater;
 
    Activity activity;
    
    public ImagePagerAdapter(Activity activity, ArrayList<String> imagePaths)
    {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }
 
    // Page count
    @Override
    public int getCount()
    {
        return this.imagePaths.size();
    }
 
    // Whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The key object is the page layout returned when the page is created. The cast requires
        // the root of layout_fullscreen_image to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }
 
    // Creates the page for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
    	inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container, false);
    	
        TouchImageView imgDisplay = (TouchImageView) viewLayout
                .findViewById(R.id.imgDisplay);
        ImageButton btnClose = (ImageButton) viewLayout
                .findViewById(R.id.btnClose);
 
        // Decodes with 4 bytes per pixel, halving the size while a half still reaches the screen's
        // width or height, so a 4000x3000 photo on a 1080x1920 screen is decoded at 2000x1500,
        // about 12 MB. decodeFile returns null for an undecodable path, leaving the page empty.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), options);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                || options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels)
        {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
    	bitmap = BitmapFactory.decodeFile(imagePaths.get(position), options);
    	
		imgDisplay.setImageBitmap(bitmap);
 
        
        btnClose.setOnClickListener(new View.OnClickListener()
		{
            @Override
            public void onClick(View v) 
            {
            	// Closes the whole viewer, not just this page.
            	activity.finish();
            }
        });
 
        container.addView(viewLayout);
 
        // The page is added to the container before it is returned.
        return viewLayout;
    }
 
    // Removes a page view from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((RelativeLayout) object);
    }
}
