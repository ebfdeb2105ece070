/*
 * Runs a ten-question quiz: it builds Question objects from a string-array resource, queues the
 * first ten and shows them one at a time. Each press on a choice adds that choice's score to a
 * running total. When the queue is empty, the total and both names go to ResultActivity and this
 * activity finishes. score, questionIndex and currentQuestion are shared state that the touch
 * handler, the answer methods and the delayed display step read and update in turn.
 */
package com.km.bfftest;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dexati.adclient.FullScreenAd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class QuestionsActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

	private String yourName, friendName;
	/**
	 * Holds the questions still to show; onCreate polls the first one, so nine remain while the
	 * first question is on screen.
	 */
	private LinkedList<Question> questionQueue;
	private Question currentQuestion;
	private String kmTag = "KM";
	private TextView questionView, questionNumberView, choiceOneView, choiceTwoView, choiceThreeView, choiceFourView;
	private ViewGroup choicesContainer;
	private int score = 0;
	/**
	 * The one-based number of the question on screen; it goes up by one on each answer and is
	 * displayed when the next question appears.
	 */
	private int questionIndex = 1;
	private int finalScore;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);

		// Expects the launching intent to carry extras with the name and friend_name keys set by
		// MainActivity.
		Bundle b = getIntent().getExtras();
		yourName = b.getString("name");
		friendName = b.getString("friend_name");

		initViews();
		questionQueue = new LinkedList<>();
		loadQuestions(yourName, friendName);
		// loadQuestions must fill the queue before this poll, or showQuestion would receive null.
		showQuestion(questionQueue.poll());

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

	private void initViews() {
		handler = new Handler();
		questionView = findViewById(R.id.txt_question);
		questionNumberView = findViewById(R.id.txt_index_question);
		questionNumberView.setText(Integer.toString(questionIndex));
		choiceOneView = findViewById(R.id.btn_choice_1);
		choiceTwoView = findViewById(R.id.btn_choice_2);
		choiceThreeView = findViewById(R.id.btn_choice_3);
		choiceFourView = findViewById(R.id.btn_choice_4);

		choiceOneView.setOnTouchListener(this);
		choiceTwoView.setOnTouchListener(this);
		choiceThreeView.setOnTouchListener(this);
		choiceFourView.setOnTouchListener(this);

		choicesContainer = findViewById(R.id.btns_choice);
	}

	private void loadQuestions(String yourName, String friendName) {
		ArrayList<Question> allQuestions = new ArrayList<>();
		Resources res = getResources();
		// Each entry of questions_array refers to a string array that describes one question; an
		// entry with no resource id leaves its row unset.
		TypedArray typedArray = res.obtainTypedArray(R.array.questions_array);
		int len = typedArray.length();
		String[][] resultString = new String[len][];
		for (int i = 0; i < len; i++) {
			int textArrayResId = typedArray.getResourceId(i, 0);
			if (textArrayResId > 0) {
				resultString[i] = res.getStringArray(textArrayResId);
			}
		}
		typedArray.recycle();

		for (String[] item : resultString) {
			// Each row gives the question text at index 1, formatted with the friend's name, the
			// four choice texts at 2 to 5, and the four choice scores at 6 to 9, parsed as
			// integers.
			allQuestions.add(
					new Question(yourName,
							friendName,
							String.format(Locale.getDefault(), item[1], friendName),
							item[2],
							item[3],
							item[4],
							item[5],
							Integer.parseInt(item[6]),
							Integer.parseInt(item[7]),
							Integer.parseInt(item[8]),
							Integer.parseInt(item[9]))
			);
		}

		// Take the first 10 questions
		for (int i = 0; i < 10; i++) {
			// Needs at least ten loaded questions, and any questions after the tenth are never
			// queued.
			questionQueue.add(allQuestions.get(i));
		}
	}

	@Override
	public void onClick(View view) {

	}

	private void answerChoiceOne() {
		score = score + currentQuestion.getChoiceOneScore();
		questionIndex = questionIndex + 1;
		questionNumberView.setText(Integer.toString(questionIndex));
		showNextQuestion();
	}

	private void answerChoiceTwo() {
		score = score + currentQuestion.getChoiceTwoScore();
		questionIndex = questionIndex + 1;
		choiceTwoView.setBackgroundResource(R.drawable.bg_tab);
		showNextQuestion();
	}

	private void answerChoiceThree() {
		score = score + currentQuestion.getChoiceThreeScore();
		questionIndex = questionIndex + 1;
		choiceThreeView.setBackgroundResource(R.drawable.bg_tab);
		showNextQuestion();
	}

	private void answerChoiceFour() {
		score = score + currentQuestion.getChoiceFourScore();
		questionIndex = questionIndex + 1;
		choiceFourView.setBackgroundResource(R.drawable.bg_tab);
		showNextQuestion();
	}

	/**
	 * While questions remain, the next one is shown after 80 ms, which keeps the pressed choice's
	 * highlight visible briefly before showQuestion resets it. After the tenth answer the queue is
	 * empty, so the summed score is sent on instead.
	 */
	private void showNextQuestion() {
		if (questionQueue.size() > 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					questionNumberView.setText(Integer.toString(questionIndex));
					showQuestion(questionQueue.poll());
				}
			}, 80);
		} else {
			finalScore = score;
			Intent resultIntent = new Intent(this, ResultActivity.class);
			resultIntent.putExtra("score", finalScore);
			resultIntent.putExtra("name", yourName);
			resultIntent.putExtra("friend_name", friendName);
			startActivity(resultIntent);
			// Finishing here keeps the quiz out of the back stack, so leaving the result screen
			// goes back to the name form.
			finish();
		}
	}

	public void showQuestion(Question question) {
		currentQuestion = question;
		questionView.setText(question.getQuestionText());
		choiceOneView.setText(question.getChoiceOne());
		choiceTwoView.setText(question.getChoiceTwo());
		choiceThreeView.setText(question.getChoiceThree());
		choiceFourView.setText(question.getChoiceFour());
		// Resetting all four backgrounds clears the highlight that onTouch set for the previous
		// answer.
		choiceOneView.setBackgroundColor(getResources().getColor(R.color.white));
		choiceTwoView.setBackgroundColor(getResources().getColor(R.color.white));
		choiceThreeView.setBackgroundColor(getResources().getColor(R.color.white));
		choiceFourView.setBackgroundColor(getResources().getColor(R.color.white));
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// A tap also brings moves and a release; only the press answers.
		if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		switch (view.getId()) {
			case R.id.btn_choice_1:
				choiceOneView.setBackgroundResource(R.drawable.bg_tab);
				answerChoiceOne();
				break;
			case R.id.btn_choice_2:
				choiceTwoView.setBackgroundResource(R.drawable.bg_tab);
				answerChoiceTwo();
				break;
			case R.id.btn_choice_3:
				choiceThreeView.setBackgroundResource(R.drawable.bg_tab);
				answerChoiceThree();
				break;
			case R.id.btn_choice_4:
				choiceFourView.setBackgroundResource(R.drawable.bg_tab);
				answerChoiceFour();
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
