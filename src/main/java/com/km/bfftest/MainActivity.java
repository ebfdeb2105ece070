/*
 * Collects the user's and the friend's names, runs the same cloud animations and ad loading as the
 * home screen, and starts the quiz with both names once neither is empty. The fields are cleared
 * on every resume, so coming back from a finished quiz shows an empty form.
 */
package com.km.bfftest;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.FullScreenAd;
import com.dexati.adclient.MoreAppsBanner;

public class MainActivity extends AppCompatActivity {

	EditText yourNameField, friendNameField;
	TextView titleView;
	AnimationDrawable rightCloudAnimation, leftCloudAnimation;
	private Handler handler;

	// Feature data
	private static String[] featureKeys = {"colorific", "buzzer", "callerlocation", "cutpaste", "quotes", "namemeaning", "ghostinphoto", "waterfalls", "mixer", "repeatphoto", "faceswap"};
	/**
	 * Lines up by index with featureKeys, featurePackages and the icon array in onCreate, so entry
	 * i of each describes one app.
	 */
	private static String[] featureTitles = {"Coloring Book", "Buzzer Sounds", "Caller Location", "Cut Paste Photos", "Picture Quotes", "Name Meaning", "Ghost in Photo", "Waterfall Frames", "Photo Mixer", "Repeat Photos", "Face Swap"};
	private static String[] featurePackages = {"com.km.coloringbook", "com.prankdesk.buzzersounds", "com.mah.calldetailscreen", "com.km.cutpaste.util", "com.km.picturequotes", "com.km.namemeaning", "com.prankdesk.ghostinphotoprank", "com.km.waterfallframes", "com.km.photo.mixer", "com.km.photowindow", "com.km.faceswap"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		handler = new Handler();
		// The handler must exist before initViews runs, because initViews posts the delayed start
		// of the right cloud on it.
		initViews();

		// Ad client
		FullScreenAd.load(getApplication());
		LinearLayout adLayout = findViewById(R.id.adViewBottom);
		Integer[] featureIcons = {R.drawable.colorific, R.drawable.buzzer, R.drawable.callerlocation, R.drawable.cutpaste, R.drawable.quotes, R.drawable.namemeaning, R.drawable.ghostinphoto, R.drawable.waterfalls, R.drawable.mixer, R.drawable.repeatphoto, R.drawable.faceswap};
		MoreAppsBanner.load(getApplication(), adLayout, 6, featureKeys, featureTitles, featurePackages, featureIcons);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on the first display too, and again after the result screen's Try again
		// finishes back to here, so each test starts blank.
		yourNameField.setText("");
		friendNameField.setText("");
	}

	private void initViews() {
		yourNameField = findViewById(R.id.edit_your_name);
		friendNameField = findViewById(R.id.edit_friend_name);
		titleView = findViewById(R.id.title);
		ImageView rightCloud = findViewById(R.id.r_cloud);
		ImageView leftCloud = findViewById(R.id.l_cloud);
		// As on the home screen, each cloud drawable must be an AnimationDrawable, and the right
		// one starts 250 ms after the left one.
		rightCloudAnimation = (AnimationDrawable) rightCloud.getDrawable();
		rightCloudAnimation.setCallback(rightCloud);
		rightCloudAnimation.setVisible(true, true);
		leftCloudAnimation = (AnimationDrawable) leftCloud.getDrawable();
		leftCloudAnimation.setCallback(leftCloud);
		leftCloudAnimation.setVisible(true, true);
		leftCloudAnimation.start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rightCloudAnimation.start();
			}
		}, 250);

		// Returning false for the Done action lets the keyboard's default handling run, while
		// every other editor action is reported as consumed.
		friendNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					return false;
				}
				return true;
			}
		});
	}

	public void onStartTest(View view) {
		// Both names are checked with isEmpty only, so a name made of spaces passes. Your name is
		// checked first, so when both are blank only its message appears.
		String yourName = yourNameField.getText().toString();
		String friendName = friendNameField.getText().toString();

		if (yourName.isEmpty()) {
			Toast.makeText(this, R.string.message_enter_your_name, Toast.LENGTH_SHORT).show();
		} else if (friendName.isEmpty()) {
			Toast.makeText(this, R.string.message_enter_friend_name, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(MainActivity.this, QuestionsActivity.class);
			// The extra keys name and friend_name must match the keys that QuestionsActivity reads
			// in onCreate.
			intent.putExtra("name", yourName);
			intent.putExtra("friend_name", friendName);
			startActivity(intent);
		}
	}
}
