/*
 * Watches the loading screen's seek bar. When its progress reaches 100, it hides the bar and the
 * loading text and starts the door animation; touch tracking is ignored.
 */
package com.normelor.shunheng.activity;

import android.view.View;
import android.widget.SeekBar;

class ProgressBarListener implements SeekBar.OnSeekBarChangeListener {
	final LoadingActivity activity;

	ProgressBarListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// This callback also fires on programmatic setProgress, so ProgressUpdateHandler's updates
		// reach this check.
		if (progress == 100) {
			seekBar.setVisibility(View.GONE);
			this.activity.loadingText.setVisibility(View.GONE);
			this.activity.startDoorAnimation();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
