/*
 * Shows the final score from QuestionsActivity as a percentage that counts up from zero, then
 * reveals buttons to share the result as text or to go back for another test. The count-up begins
 * one second after the views are set up, and the buttons stay hidden until it reaches the final
 * value.
 */
package com.km.bfftest;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexati.adclient.FullScreenAd;

import java.util.Locale;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {

	private int score;
	private String yourName, friendName;
	TextView percentView, name1View, name2View;
	ImageView shareButton, tryAgainButton;
	Question question;

	boolean isResumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		Intent intent = getIntent();
		// A missing score extra reads as 0.
		score = getIntent().getIntExtra("score", 0);
		yourName = getIntent().getStringExtra("name");
		friendName = getIntent().getStringExtra("friend_name");
		question = intent.getParcelableExtra("question");

		initViews();
		if (FullScreenAd.isReady(getApplication())) {
			FullScreenAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		if (FullScreenAd.isReady(getApplication())) {
			FullScreenAd.show();
		}
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	private void initViews() {
		percentView = findViewById(R.id.txt_percent);
		name1View = findViewById(R.id.txt_name1);
		name2View = findViewById(R.id.txt_name2);
		shareButton = findViewById(R.id.btn_share);
		tryAgainButton = findViewById(R.id.btn_try_again);
		shareButton.setOnClickListener(this);
		tryAgainButton.setOnClickListener(this);
		// Both buttons start hidden, so they cannot be used until the count-up finishes.
		shareButton.setVisibility(View.GONE);
		tryAgainButton.setVisibility(View.GONE);
		name1View.setText(yourName);
		name2View.setText(friendName);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				animateScore(score);
			}
		}, 1000);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_share:
				shareResult();
				break;
			case R.id.btn_try_again:
				// Finishing goes back to the name form, which clears its fields on resume.
				finish();
		}
	}

	public void animateScore(final int score) {
		ValueAnimator objectAnimator = new ValueAnimator();
		// The animator steps through integers from 0 to score over one second, and once an update
		// reaches score the buttons appear. With a score of 70 the label climbs from 0 % to 70 %;
		// with a score of 0 the first update already equals score.
		objectAnimator.setObjectValues(0, score);
		objectAnimator.setDuration(1000);
		objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int result = (int) animation.getAnimatedValue();
				percentView.setText(result + " %");
				if (result == score) {
					shareButton.setVisibility(View.VISIBLE);
					tryAgainButton.setVisibility(View.VISIBLE);
				}
			}
		});
		objectAnimator.start();
	}

	private void shareResult() {
		// The shared text fills the message's two placeholders with the friend's name and the
		// score with a percent sign, such as 70%.
		String shareBody = String.format(Locale.getDefault(), getString(R.string.share_result_message), friendName, score + "%");
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_using)));
	}
}
