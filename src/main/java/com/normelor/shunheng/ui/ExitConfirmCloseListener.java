/*
 * Closes whichever dialog ExitDialogs created most recently.
 */
package com.normelor.shunheng.ui;

import android.view.View;

class ExitConfirmCloseListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ExitDialogs.dialog.dismiss();

		}
		
	}
