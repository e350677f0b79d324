package com.belvitra.kbd.app.ui.targetCrowdSetup.bean;

import java.util.ArrayList;

/**
 * One questionnaire question with its current answers. questionType: "1" multi-choice, "2"
 * single choice, "3" cities, "4" free text.
 */
public class TargetBean {

	private String kbdQuestionId;
	private String title;
	private String questionType;
	private ArrayList<answetionList> answerList;

	public String getKbdQuestionId() {
		return kbdQuestionId;
	}

	public void setKbdQuestionId(String kbdQuestionId) {
		this.kbdQuestionId = kbdQuestionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public ArrayList<answetionList> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(ArrayList<answetionList> answerList) {
		this.answerList = answerList;
	}

	/** One answer: a chosen option's text, a city name or the free text. */
	public static class answetionList {
		private String optionContent;

		public String getOptionContent() {
			return optionContent;
		}

		public void setOptionContent(String optionContent) {
			this.optionContent = optionContent;
		}
	}
}
