/*
 * Applies brightness only when the user releases the thumb. It writes the system brightness
 * setting, reads it back and applies it to the parent activity's window as a 0–1 fraction.
 */
package com.normelor.shunheng.activity;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SettingActivity activity;

	BrightnessSeekListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int n = seekBar.getProgress();
		// Values below 80 are raised to 80. For example, progress 30 is stored as 80.
		if (n < 80) {
			n = 80;
		}

		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, n);
		int k = Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1);

		WindowManager.LayoutParams layoutParams = this
				.activity.getParent().getWindow().getAttributes();
		// The stored 0–255 value becomes a window fraction, so 80 gives about 0.31. A failed read
		// (-1) fails the range check and leaves the window's brightness unchanged.
		float f = k / 255.0F;
		if ((f > 0.0F) && (f <= 1.0F))
			layoutParams.screenBrightness = f;
		this.activity.getParent().getWindow().setAttributes(layoutParams);
	}
}
