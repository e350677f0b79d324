package com.belvitra.kbd.app.ui.launch.bean;

/**
 * The setCreative reply: the creative as stored, plus the review status ("0" or "1" = accepted
 * for review).
 */
public class CreativeIdeaBean extends CreativeTypeBean {

	private static final long serialVersionUID = 1L;
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
