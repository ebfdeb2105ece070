/*
 * Shows the wallpaper's landing screen: a heading, a subject line and two buttons. One button
 * opens InputActivity to edit the names and style; the other asks the system to set
 * MyWallpaperService as the live wallpaper. Failing that, it opens the general live wallpaper
 * chooser, and failing both it shows a toast. The screen also loads a banner of other apps from
 * four position-matched arrays, and shows a full-screen ad, when ready, on open and on back.
 */
package com.km.bfftest.namelwp;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.FullScreenAd;
import com.dexati.adclient.MoreAppsBanner;
import com.km.bfftest.R;

public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * packageKeys, titles, packageNames and the resourceIds array in onCreate are matched by
     * position, so entry i of each describes the same app. All four hold 11 entries and must keep
     * the same order and length.
     */
    private static String packageKeys[] = {
            "colorific", "buzzer", "callerlocation", "cutpaste", "quotes",
            "namemeaning", "ghostinphoto", "waterfalls", "mixer", "repeatphoto",
            "faceswap"
    };

    private static String titles[] = {
            "Coloring Book", "Buzzer Sounds", "Caller Location", "Cut Paste Photos", "Picture Quotes",
            "Name Meaning", "Ghost in Photo", "Waterfall Frames", "Photo Mixer", "Repeat Photos",
            "Face Swap"
    };

    private static String packageNames[] = {
            "com.km.coloringbook", "com.prankdesk.buzzersounds", "com.mah.calldetailscreen", "com.km.cutpaste.util", "com.km.picturequotes",
            "com.km.namemeaning", "com.prankdesk.ghostinphotoprank", "com.km.waterfallframes", "com.km.photo.mixer", "com.km.photowindow",
            "com.km.faceswap"
    };


    private TextView headingView, subjectView;
    private FloatingActionButton enableButton, settingsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // An empty title, and the up arrow that goes back.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



        headingView = findViewById(R.id.wallpaper_heading);
        subjectView = findViewById(R.id.wallpaper_subject);

        enableButton = findViewById(R.id.enableWallpaper);
        settingsButton = findViewById(R.id.wallpapersettings);

        settingsButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);

        headingView.setText(getString(R.string.bbf_live_wallpaper));
        subjectView.setText(getString(R.string.keep_your_bff_always_in_your_hand));


        if (FullScreenAd.isReady(getApplication())) {
            FullScreenAd.show();
        }

        // Container into which MoreAppsBanner places the other-apps banner.
        LinearLayout adViewBottom = findViewById(R.id.adViewBottom);

        Integer[] resourceIds = {
                R.drawable.colorific, R.drawable.buzzer, R.drawable.callerlocation, R.drawable.cutpaste, R.drawable.quotes,
                R.drawable.namemeaning, R.drawable.ghostinphoto, R.drawable.waterfalls, R.drawable.mixer, R.drawable.repeatphoto,
                R.drawable.faceswap
        };




        // The arrays are passed in matching order; a reordering in one of them mismatches titles,
        // packages and icons.
        MoreAppsBanner.load(getApplication(), adViewBottom, 6, packageKeys, titles, packageNames, resourceIds);


    }


    @Override
    public void onBackPressed() {
        if (FullScreenAd.isReady(getApplication())) {
            FullScreenAd.show();
        }

        super.onBackPressed();
    }
    /**
     * The toolbar up arrow goes through onBackPressed, so it also shows the ad.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Both buttons share this listener; any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpapersettings:
                Intent openSettings = new Intent(WallpaperActivity.this, InputActivity.class);
                startActivity(openSettings);
                break;
            case R.id.enableWallpaper:
                openWallpaperPicker();
                break;
        }

    }

    private void openWallpaperPicker() {
        WallpaperManager.getInstance(this);

        try {// to open official wallpaper change screen
            Intent pickWallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The extra names this service, so the system screen opens directly on its preview.
            pickWallpaperIntent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, MyWallpaperService.class));
            startActivity(pickWallpaperIntent);

        } catch (ActivityNotFoundException anfe1) {

            try {// to open the live wallpaper chooser if the first intent fails
                // Reached only when no activity handles the direct preview intent.
                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));

            } catch (android.content.ActivityNotFoundException e) {

                Toast.makeText(this, R.string.msg_selecttext, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
