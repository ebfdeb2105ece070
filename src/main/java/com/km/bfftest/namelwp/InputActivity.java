/*
 * Lets the user edit two names and pick one of four styles, then stores them through
 * PreferenceStore and closes. onCreate fills the text fields and marks the button for the stored
 * style. A tap on a radio button or its image updates selectedStyle and swaps the button
 * drawables. OnClickSave writes everything only when both names hold non-blank text. The checked
 * look comes from swapped drawables, so resetStyleButtons must run before one button is marked. A
 * full-screen ad is shown, when ready, on open, on back and on save.
 */
package com.km.bfftest.namelwp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dexati.adclient.FullScreenAd;
import com.km.bfftest.R;
import com.km.bfftest.config.PreferenceStore;

public class InputActivity extends AppCompatActivity {


    private LinearLayout namesLayout;
    /**
     * The four style buttons, shown as checked or unchecked only through their button drawables.
     */
    private RadioButton style1Button, style2Button, style3Button, style4Button;


    private EditText nameOneInput, nameTwoInput;
    /**
     * Index 0..3 of the chosen style; it is written to preferences only on save, so leaving
     * without saving keeps the old stored style.
     */
    private int selectedStyle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Wraps the label in a font tag so the title text shows in white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getString(R.string.wallpaper_settings_label) + "</font>"));





        namesLayout = findViewById(R.id.linearLayoutForNames);
        style1Button = findViewById(R.id.radio_button_style1);
        style2Button = findViewById(R.id.radio_button_style2);
        style3Button = findViewById(R.id.radio_button_style3);
        style4Button = findViewById(R.id.radio_button_style4);

        namesLayout.setVisibility(View.VISIBLE);

        nameOneInput = findViewById(R.id.inputTextNameOne);
        nameTwoInput = findViewById(R.id.inputTextNameTwo);

        // When nothing is stored yet, the fields show HELLO and WORLD.
        nameOneInput.setText(PreferenceStore.loadName1(this));
        nameTwoInput.setText(PreferenceStore.loadName2(this));

        resetStyleButtons();

        // Stored indices 0..3 map to buttons one to four. Any other value leaves all four
        // unchecked. Saving keeps the stored style until another one is picked.
        selectedStyle = PreferenceStore.loadStyle(this);
        switch (selectedStyle) {
            case 0:
                style1Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;
            case 1:
                style2Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;
            case 2:
                style3Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;
            case 3:
                style4Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;
        }

        if (FullScreenAd.isReady(getApplication())) {
            FullScreenAd.show();
        }

    }




    /**
     * Shows the ad when ready, then leaves without saving any edits.
     */
    @Override
    public void onBackPressed() {
        if (FullScreenAd.isReady(getApplication())) {
            FullScreenAd.show();
        }

        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it shows the ad as well and also
        // leaves unsaved.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both names must contain non-whitespace text; for example "  " trims to length 0 and shows
     * the enter_text toast instead. The names are saved untrimmed, with any surrounding spaces
     * kept.
     */
    public void OnClickSave(View view) {
        if (nameOneInput.getText().toString().trim().length() > 0 && nameTwoInput.getText().toString().trim().length() > 0) {
            PreferenceStore.saveName1(this, nameOneInput.getText().toString());
            PreferenceStore.saveName2(this, nameTwoInput.getText().toString());
            // Each of the three commits can notify the wallpaper's preference listener, which
            // rebuilds its paths.
            PreferenceStore.saveStyle(this, selectedStyle);
            if (FullScreenAd.isReady(getApplication())) {
                FullScreenAd.show();
            }
            finish();
        } else {
            Toast.makeText(this, R.string.enter_text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A radio button and its image view select the same style, so tapping either one works. Every
     * branch resets all four buttons first so only one shows checked; ids matching no case change
     * nothing.
     */
    public void onRadioButtonClicked(View view) {

        // Check which radio button was clicked
        switch (view.getId()) {

            case R.id.imageview_style1:
            case R.id.radio_button_style1:
                resetStyleButtons();
                selectedStyle = 0;
                style1Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;
            case R.id.imageview_style2:
            case R.id.radio_button_style2:
                resetStyleButtons();
                selectedStyle = 1;
                style2Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;
            case R.id.imageview_style3:
            case R.id.radio_button_style3:
                resetStyleButtons();
                selectedStyle = 2;
                style3Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;
            case R.id.imageview_style4:
            case R.id.radio_button_style4:
                resetStyleButtons();
                selectedStyle = 3;
                style4Button.setButtonDrawable(R.drawable.ic_radio_button_checked_48px);
                break;

        }
    }

    /**
     * Sets all four buttons to the unchecked drawable; callers then mark at most one.
     */
    private void resetStyleButtons() {
        style1Button.setButtonDrawable(R.drawable.ic_radio_button_unchecked_48px);
        style2Button.setButtonDrawable(R.drawable.ic_radio_button_unchecked_48px);
        style3Button.setButtonDrawable(R.drawable.ic_radio_button_unchecked_48px);
        style4Button.setButtonDrawable(R.drawable.ic_radio_button_unchecked_48px);
    }
}
