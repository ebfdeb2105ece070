/*
 * Drives the quiz screens under Robolectric: the launcher home, the names form, the ten-question
 * quiz and the result screen. Each test builds one activity and acts on its views. It then reads
 * what the shadows record: the next started intent, the latest toast and whether the activity is
 * finishing. idleFor advances the main looper's clock so that delayed steps and animations run.
 * The quiz test reads the same question arrays from resources as the screen shows, so the expected
 * text and scores come from data rather than constants.
 */
package com.km.bfftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.bfftest.namelwp.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Button ids indexed by choice 0 to 3; choice c takes its text from slot 2 + c of a question
	 * array and its score from slot 6 + c.
	 */
	private static final int[] CHOICES = {R.id.btn_choice_1, R.id.btn_choice_2, R.id.btn_choice_3, R.id.btn_choice_4};

	private static void idleFor(long millis) {
		// Runs every main-looper task that falls due within the next millis, so delayed posts
		// progress without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A tap as a choice that takes the gesture gets it: a press, a move and a release. */
	private static void tap(View view) {
		// The events go through dispatchTouchEvent, so a touch listener on the choice sees them;
		// performClick would bypass such a listener.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		}
	}

	@Test
	public void homeStartsFromTheLauncherAndOpensBothParts() throws Exception {
		// Resolving the launcher activity from the manifest, rather than naming it, also checks
		// that the launcher entry is HomeActivity, since the cast fails otherwise.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.km.bfftest");
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// 250 ms gives any delayed start of the cloud animations time to run.
		idleFor(250);
		assertTrue(((AnimationDrawable) ((ImageView) home.findViewById(R.id.l_cloud)).getDrawable()).isRunning());
		assertTrue(((AnimationDrawable) ((ImageView) home.findViewById(R.id.r_cloud)).getDrawable()).isRunning());

		home.findViewById(R.id.btn_bff_test).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_live_wallpaper).performClick();
		assertEquals(WallpaperActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void namesScreenAsksForBothNamesThenStartsTheQuiz() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		EditText yourName = main.findViewById(R.id.edit_your_name);
		EditText friendName = main.findViewById(R.id.edit_friend_name);
		View start = main.findViewById(R.id.btn_start);

		friendName.setText("Bob");
		start.performClick();
		// Each blank field has its own toast, and neither failed click starts an activity.
		assertEquals(main.getString(R.string.message_enter_your_name), ShadowToast.getTextOfLatestToast());
		yourName.setText("Ann");
		friendName.setText("");
		start.performClick();
		assertEquals(main.getString(R.string.message_enter_friend_name), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		friendName.setText("Bob");
		start.performClick();
		Intent quiz = shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionsActivity.class.getName(), quiz.getComponent().getClassName());
		// These extra keys are the same ones the quiz test passes to QuestionsActivity.
		assertEquals("Ann", quiz.getStringExtra("name"));
		assertEquals("Bob", quiz.getStringExtra("friend_name"));

		// A pause and resume clears both fields, so the form is empty on return.
		controller.pause().resume();
		assertEquals("", yourName.getText().toString());
		assertEquals("", friendName.getText().toString());
	}

	@Test
	public void quizAsksTenQuestionsAndAddsTheChosenScores() {
		Intent intent = new Intent().putExtra("name", "Ann").putExtra("friend_name", "Bob");
		QuestionsActivity quiz = Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
		Resources res = quiz.getResources();
		// Each entry references a string array: slot 1 is a format string for the friend's name,
		// slots 2 to 5 are the choices and slots 6 to 9 their scores. The TypedArray must be
		// recycled once read.
		TypedArray questions = res.obtainTypedArray(R.array.questions_array);
		int expected = 0;
		for (int i = 0; i < 10; i++) {
			assertEquals(Integer.toString(i + 1), text(quiz, R.id.txt_index_question));
			String[] question = res.getStringArray(questions.getResourceId(i, 0));
			assertEquals(String.format(question[1], "Bob"), text(quiz, R.id.txt_question));
			// i % 4 cycles through the choices 0, 1, 2, 3, 0, … so every choice is used; at i = 5,
			// choice 1 is tapped and question[7] is added to expected.
			int choice = i % 4;
			assertEquals(question[2 + choice], text(quiz, CHOICES[choice]));
			expected += Integer.parseInt(question[6 + choice]);
			tap(quiz.findViewById(CHOICES[choice]));
			// 80 ms lets the delayed move to the next question run before its text is checked.
			idleFor(80);
		}
		questions.recycle();

		Intent result = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// The default of -1 tells a missing extra apart from a real score of 0.
		assertEquals(expected, result.getIntExtra("score", -1));
		assertEquals("Ann", result.getStringExtra("name"));
		assertEquals("Bob", result.getStringExtra("friend_name"));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void resultCountsUpToTheScoreThenSharesIt() {
		Intent intent = new Intent().putExtra("score", 73).putExtra("name", "Ann").putExtra("friend_name", "Bob");
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		assertEquals("Ann", text(result, R.id.txt_name1));
		assertEquals("Bob", text(result, R.id.txt_name2));
		View share = result.findViewById(R.id.btn_share);
		View tryAgain = result.findViewById(R.id.btn_try_again);
		assertEquals(View.GONE, share.getVisibility());

		// 2100 ms covers the count-up to 73; the share and try-again buttons appear only after it.
		idleFor(2100);
		// The screen shows "73 %" with a space, while the shared text uses "73%".
		assertEquals("73 %", text(result, R.id.txt_percent));
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals(View.VISIBLE, tryAgain.getVisibility());

		// Try again only finishes the screen and starts nothing; otherwise the next started
		// activity read after share would not be the chooser.
		tryAgain.performClick();
		assertTrue(result.isFinishing());
		share.performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(result.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the plain-text SEND intent as EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(result.getString(R.string.share_result_message, "Bob", "73%"), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
