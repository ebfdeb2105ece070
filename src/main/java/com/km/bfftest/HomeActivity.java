/*
 * Serves as the launch screen: it starts two cloud frame animations, loads a full-screen ad and a
 * banner of other apps, and sends taps either to the quiz entry screen or to the wallpaper screen.
 * A back press is intercepted so that a ready exit ad is shown instead of leaving.
 */
package com.km.bfftest;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dexati.adclient.FullScreenAd;
import com.dexati.adclient.MoreAppsBanner;
import com.km.bfftest.namelwp.WallpaperActivity;

public class HomeActivity extends AppCompatActivity {

	private AnimationDrawable rightCloudAnimation, leftCloudAnimation;
	private Handler handler;

	// Feature data
	private static String[] featureKeys = {"colorific", "buzzer", "callerlocation", "cutpaste", "quotes", "namemeaning", "ghostinphoto", "waterfalls", "mixer", "repeatphoto", "faceswap"};
	/**
	 * featureKeys, these titles, featurePackages and the icon array built in onCreate run in
	 * parallel: entry i of each describes the same app, so all four must keep the same order and
	 * length of eleven entries.
	 */
	private static String[] featureTitles = {"Coloring Book", "Buzzer Sounds", "Caller Location", "Cut Paste Photos", "Picture Quotes", "Name Meaning", "Ghost in Photo", "Waterfall Frames", "Photo Mixer", "Repeat Photos", "Face Swap"};
	private static String[] featurePackages = {"com.km.coloringbook", "com.prankdesk.buzzersounds", "com.mah.calldetailscreen", "com.km.cutpaste.util", "com.km.picturequotes", "com.km.namemeaning", "com.prankdesk.ghostinphotoprank", "com.km.waterfallframes", "com.km.photo.mixer", "com.km.photowindow", "com.km.faceswap"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		this.handler = new Handler();
		startCloudAnimations();

		// Ad client
		FullScreenAd.load(getApplication());

		// Banner ad
		LinearLayout adLayout = findViewById(R.id.adViewBottom);
		Integer[] featureIcons = {R.drawable.colorific, R.drawable.buzzer, R.drawable.callerlocation, R.drawable.cutpaste, R.drawable.quotes, R.drawable.namemeaning, R.drawable.ghostinphoto, R.drawable.waterfalls, R.drawable.mixer, R.drawable.repeatphoto, R.drawable.faceswap};
		MoreAppsBanner.load(getApplication(), adLayout, 6, featureKeys, featureTitles, featurePackages, featureIcons);
	}

	public void onClickBffTest(View view) {
		Intent intent = new Intent(HomeActivity.this, MainActivity.class);
		startActivity(intent);
	}

	public void onClickBFFLiveWallpaper(View view) {
		// Sends the ISNAMES flag as true along with the launch of the wallpaper screen.
		Intent intent = new Intent(HomeActivity.this, WallpaperActivity.class).putExtra("ISNAMES", true);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// When an exit ad is ready it is shown instead of calling super, so the activity does not
		// finish on this press.
		if (FullScreenAd.isReadyOnExit(getApplication()))
		{
			FullScreenAd.showOnExit(this);
		}
		else
		{
			super.onBackPressed();
		}
	}

	private void startCloudAnimations () {
		ImageView rightCloud = findViewById(R.id.r_cloud);
		ImageView leftCloud = findViewById(R.id.l_cloud);
		rightCloudAnimation = (AnimationDrawable) rightCloud.getDrawable();
		// Binding each drawable's callback to its ImageView lets frame changes redraw that view,
		// and setVisible(true, true) restarts the animation from its first frame. The cast needs
		// each cloud image to be an AnimationDrawable.
		rightCloudAnimation.setCallback(rightCloud);
		rightCloudAnimation.setVisible(true, true);
		leftCloudAnimation = (AnimationDrawable) leftCloud.getDrawable();
		leftCloudAnimation.setCallback(leftCloud);
		leftCloudAnimation.setVisible(true, true);
		leftCloudAnimation.start();
		// The right cloud starts 250 ms after the left one, which keeps the two clouds out of
		// step.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rightCloudAnimation.start();
			}
		}, 250);
	}
}
