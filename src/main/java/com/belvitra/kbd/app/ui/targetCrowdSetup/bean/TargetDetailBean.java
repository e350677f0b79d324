/*
 * Holds one answer option of a question with its ids, text and status, where a missing status
 * reads as "2", not selected.
 */
package com.belvitra.kbd.app.ui.targetCrowdSetup.bean;

import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.common.CheckUtil;

public class TargetDetailBean extends BaseObj {
	private String kbdQuestionOptionId;
	private String kbdQuestionId;
	private String optionContent;
	private String optionStatus;

	public String getKbdQuestionOptionId() {
		return kbdQuestionOptionId;
	}

	public void setKbdQuestionOptionId(String kbdQuestionOptionId) {
		this.kbdQuestionOptionId = kbdQuestionOptionId;
	}

	public String getKbdQuestionId() {
		return kbdQuestionId;
	}

	public void setKbdQuestionId(String kbdQuestionId) {
		this.kbdQuestionId = kbdQuestionId;
	}

	public String getOptionContent() {
		return optionContent;
	}

	public void setOptionContent(String optionContent) {
		this.optionContent = optionContent;
	}

	/**
	 * Null or empty comes back as "2", so callers can compare the result with "1" without null
	 * checks and an unset option counts as unselected.
	 */
	public String getOptionStatus() {
		if(CheckUtil.isEmpty(optionStatus)){
			return "2";
		}
		return optionStatus;
	}

	public void setOptionStatus(String optionStatus) {
		this.optionStatus = optionStatus;
	}
	
	
}
