/*
 * Declares a two-method contract for UI parts that callers can show or hide.
 */
package com.belvitra.kbd.app.ui.index.view;

/**
 * UI Fragment基本接口定义
 */
public interface ViewBaseAction {	
	public void show();
	public void hide();
}
