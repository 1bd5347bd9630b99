/*
 * Shows images full screen in a swipeable pager and adds a promoted-app banner above it.
 * GalleryScanner supplies the image path list that ImagePagerAdapter pages through, so the
 * launching intent's "position" extra indexes that list. The banner takes its icon name, app name
 * and link from entry 13 of SplashActivity's shared adList. Its views are sized from
 * ScreenMetrics.sizeUnit, and a tap opens the link.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.mywork;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ghostprank.photoeditor.addghosttophoto.ghostphotoprank.Ghostcameraphotoeffect.R;
import com.melbelia.photoframeditor.birthdayphotoframe.SplashActivity;
import com.melbelia.photoframeditor.birthdayphotoframe.commonclasses.ScreenMetrics;

public class FullScreenViewActivity extends Activity
{
	private GalleryScanner imageLister;
    private ImagePagerAdapter pagerAdapter;
    
    private ViewPager viewPager;
    
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        viewPager = (ViewPager) findViewById(R.id.pager);

        this.imageLister = new GalleryScanner(this.getApplicationContext());
        
        Intent i = getIntent();
        // Defaults to 0, the first page, when the extra is absent.
        int position = i.getIntExtra("position", 0);
 
        pagerAdapter = new ImagePagerAdapter(this, this.imageLister.getImagePaths());
 
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the pager knows the page count; ViewPager clamps a position
        // past the end to the last page.
        viewPager.setCurrentItem(position);
        
        // Called ahead of the banner sizing, which reads ScreenMetrics.sizeUnit.
        ScreenMetrics.setup(this);
		// Any exception in banner setup, such as a view missing from the layout, is printed and
		// skipped, so the pager still shows.
		try
		{
			// The top banner shows the promoted app at index 13 when the list has one
			if (SplashActivity.adList.size() > 13)
			{
				final ImageView topAdsIcon = (ImageView) findViewById(R.id.topadicon);
				LinearLayout lineartopAd = (LinearLayout) findViewById(R.id.lineartopAd);
				lineartopAd.setVisibility(View.VISIBLE);
				TextView topAdsName = (TextView)findViewById(R.id.topadname);
				topAdsName.setVisibility(View.VISIBLE);
				// A TextView set to marquee in its layout only scrolls while selected.
				topAdsName.setSelected(true);
				TextView topAdsInstall = (TextView)findViewById(R.id.topadsinstall);
				topAdsInstall.setVisibility(View.VISIBLE);
				setAlphaAnimation(topAdsInstall);
				LinearLayout.LayoutParams adIconP = (LinearLayout.LayoutParams)topAdsIcon.getLayoutParams();
				// With a sizeUnit of 1000 px, the icon is 200x200, the install label 250x125 and
				// the name 500 px wide.
				adIconP.width = ScreenMetrics.sizeUnit / 5 ;
				adIconP.height = ScreenMetrics.sizeUnit / 5 ;
				
				LinearLayout.LayoutParams installAdP = (LinearLayout.LayoutParams)topAdsInstall.getLayoutParams();
				installAdP.width = ScreenMetrics.sizeUnit / 4 ;
				installAdP.height = ScreenMetrics.sizeUnit / 8 ;
				
				LinearLayout.LayoutParams nameAdsNameP = (LinearLayout.LayoutParams)topAdsName.getLayoutParams();
				nameAdsNameP.width = ScreenMetrics.sizeUnit / 2 ;
				
				final String iconName = SplashActivity.adList.get(13).get("name");
				try
				{
					// The listener overrides only call super, so load results leave the banner as
					// is. An exception here is printed, and the name and tap handler are still
					// set.
					ImageLoader.getInstance().displayImage(SplashActivity.iconBaseUrl
											+ iconName,
											topAdsIcon, SplashActivity.iconOptions, new SimpleImageLoadingListener()
									{
										@Override
										public void onLoadingStarted(String imageUri, View view) {
											super.onLoadingStarted(imageUri, view);
										}

										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											super.onLoadingComplete(imageUri, view, loadedImage);
										}

										@Override
										public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
											super.onLoadingFailed(imageUri, view, failReason);
										}

										@Override
										public void onLoadingCancelled(String imageUri, View view) {
											super.onLoadingCancelled(imageUri, view);
										}

									});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				String appname = SplashActivity.adList.get(13).get("appname");
				topAdsName.setText(appname);

				lineartopAd.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// adList is static and shared, so its size is checked again when the tap
						// happens.
						if (SplashActivity.adList.size() > 13)
						{
							String adLink = SplashActivity.adList.get(13).get("url");
							Uri uri_value_api = Uri.parse(adLink);
							Intent launchBrowser_api = new Intent(
									Intent.ACTION_VIEW, uri_value_api);
							// NO_HISTORY keeps the opened viewer off the back stack once the user
							// leaves it.
							launchBrowser_api.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
									| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
									| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							try
							{
								startActivity(launchBrowser_api);
							}
							catch (ActivityNotFoundException e)
							{
								// The retry uses a plain VIEW intent without the extra flags; when
								// no app opens the link either, the tap does nothing.
								try
								{
									startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(adLink)));
								}
								catch (ActivityNotFoundException notFound)
								{
									notFound.printStackTrace();
								}
							}
						}
					}
				});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        
	}


	/**
	 * Fades the view between 60% and full opacity in 300 ms steps, reversing each time, so one
	 * out-and-back cycle takes 600 ms and it repeats until cleared.
	 */
	public void setAlphaAnimation(View view)
	{
		final AlphaAnimation alpha = new AlphaAnimation(0.6F, 1.0F);
		alpha.setDuration(300);
		alpha.setRepeatCount(AlphaAnimation.INFINITE);
		alpha.setRepeatMode(AlphaAnimation.REVERSE);

		view.startAnimation(alpha);
	}
	
}
