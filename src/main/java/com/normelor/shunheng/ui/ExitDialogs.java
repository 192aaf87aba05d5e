/*
 * Builds and shows exit dialogs from the setting_app_exit layout, with or without a custom
 * message. Each call replaces the shared static dialog, which the close listeners then dismiss.
 * The confirm button runs only the caller's listener and does not dismiss the dialog by itself.
 */
package com.normelor.shunheng.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normelor.shunheng.activity.R;

public class ExitDialogs {
	/**
	 * Holds only the last dialog created, so if a second call happens before the first dialog is
	 * closed, the close buttons dismiss the newer one.
	 */
	public static AlertDialog dialog;

	public static AlertDialog showExitDialog(Activity context,
			View.OnClickListener listener) {

		// show() comes before the window content is set, because AlertDialog builds its own layout
		// when first shown and would replace a view set earlier.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		View view = context.getLayoutInflater().inflate(
				R.layout.setting_app_exit, null);

		Button exitButton = (Button) view.findViewById(R.id.exit_confirm);
		Button closeView = (Button) view.findViewById(R.id.exit_close);
		exitButton.setOnClickListener(listener);

		closeView.setOnClickListener(new ExitConfirmCloseListener());

		dialog.getWindow().setContentView(view);

		return dialog;
	}

	public static AlertDialog showExitDialogWithMessage(Activity context,
			View.OnClickListener listener, String msg) {

		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		View view = context.getLayoutInflater().inflate(
				R.layout.setting_app_exit, null);
		Button exitButton = (Button) view.findViewById(R.id.exit_confirm);
		Button closeView = (Button) view.findViewById(R.id.exit_close);
		// Same layout as showExitDialog, with msg placed in the exit_msg text view.
		TextView message = (TextView) view.findViewById(R.id.exit_msg);
		message.setText(msg);

		exitButton.setOnClickListener(listener);
		closeView.setOnClickListener(new ExitMessageCloseListener());
		dialog.getWindow().setContentView(view);

		return dialog;
	}
}
