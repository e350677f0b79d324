package com.belvitra.kbd.app.reqobj;

/**
 * Reply envelope {"status", "detail", "data"}. Status "1" means ok; any other value is a refusal
 * whose detail says why. data keeps the JSON text of the reply's data (object, array or string);
 * subclasses parse it in their own getData().
 */
public class BaseObj extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public static final String OK = "1";

	private String status;
	public String detail;
	public String data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean isOk() {
		return OK.equals(status);
	}
}
