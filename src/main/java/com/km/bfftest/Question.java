/*
 * Holds one quiz question with its text, four answer choices and the score each choice adds, and
 * carries it between Android components as a Parcelable. writeToParcel writes the seven strings
 * and then the four ints, and CREATOR rebuilds the object through the private Parcel constructor,
 * which reads them back in that same order. The two orders must change together, or fields would
 * silently swap.
 */
package com.km.bfftest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quiz question about the friend: its text, four choices and the score each choice adds.
 */
public class Question implements Parcelable {

	/**
	 * yourName and friendName are stored and parcelled, but no getter returns them.
	 */
	private String yourName, friendName, questionText;
	private String choiceOne, choiceTwo, choiceThree, choiceFour;
	private int choiceOneScore, choiceTwoScore, choiceThreeScore, choiceFourScore;

	public Question(String yourName, String friendName, String questionText,
					String choiceOne, String choiceTwo, String choiceThree, String choiceFour,
					int choiceOneScore, int choiceTwoScore, int choiceThreeScore, int choiceFourScore) {
		this.yourName = yourName;
		this.friendName = friendName;
		this.questionText = questionText;
		this.choiceOne = choiceOne;
		this.choiceTwo = choiceTwo;
		this.choiceThree = choiceThree;
		this.choiceFour = choiceFour;
		this.choiceOneScore = choiceOneScore;
		this.choiceTwoScore = choiceTwoScore;
		this.choiceThreeScore = choiceThreeScore;
		this.choiceFourScore = choiceFourScore;
	}

	private Question(Parcel in) {
		// Java evaluates arguments left to right, so the reads take the values in the order
		// writeToParcel wrote them: names, question text, four choices, then four scores.
		this(in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(),
				in.readInt(), in.readInt(), in.readInt(), in.readInt());
	}

	public static final Creator<Question> CREATOR = new Creator<Question>() {
		@Override
		public Question createFromParcel(Parcel in) {
			return new Question(in);
		}

		@Override
		public Question[] newArray(int size) {
			return new Question[size];
		}
	};

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags argument is ignored, and this write order is the read order of the Parcel
		// constructor.
		dest.writeString(yourName);
		dest.writeString(friendName);
		dest.writeString(questionText);
		dest.writeString(choiceOne);
		dest.writeString(choiceTwo);
		dest.writeString(choiceThree);
		dest.writeString(choiceFour);
		dest.writeInt(choiceOneScore);
		dest.writeInt(choiceTwoScore);
		dest.writeInt(choiceThreeScore);
		dest.writeInt(choiceFourScore);
	}

	public String getQuestionText() {
		return questionText;
	}

	public String getChoiceOne() {
		return choiceOne;
	}

	public String getChoiceTwo() {
		return choiceTwo;
	}

	public String getChoiceThree() {
		return choiceThree;
	}

	public String getChoiceFour() {
		return choiceFour;
	}

	public int getChoiceOneScore() {
		return choiceOneScore;
	}

	public int getChoiceTwoScore() {
		return choiceTwoScore;
	}

	public int getChoiceThreeScore() {
		return choiceThreeScore;
	}

	public int getChoiceFourScore() {
		return choiceFourScore;
	}
}
