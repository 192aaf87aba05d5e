/*
 * Callback receiving the year string chosen in SelectYearDialog.
 */
package com.normelor.shunheng.ui;

public interface OnYearSelectedListener {
	
	void onYearSelected( String year );

}
