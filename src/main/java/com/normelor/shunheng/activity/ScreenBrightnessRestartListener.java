package com.normelor.shunheng.activity;

import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/**
 * When clicked, restores the system screen brightness to the initial value saved in screenPrefs
 * and applies it to the parent activity's window. It then ends the app's process.
 */
class ScreenBrightnessRestartListener implements View.OnClickListener {
    final SettingActivity activity;

    ScreenBrightnessRestartListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // 获取屏幕初始亮度
        int initialBrightness = activity.screenPrefs.getInt("initial", 0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, initialBrightness);
        // The value is read back from the system setting rather than reusing initialBrightness,
        // with -1 if it cannot be read.
        int systemBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);

        // getParent() is used, so this activity is expected to be hosted inside a parent activity.
        WindowManager.LayoutParams layoutParams = activity.getParent().getWindow().getAttributes();
        // Converts the 0–255 setting to the window's 0–1 scale; for example, 128 gives about
        // 0.502. A value of 0 or -1 fails the check below and the window keeps its current
        // brightness.
        float brightnessFloat = (float) systemBrightness / 255;
        if (brightnessFloat > 0 && brightnessFloat <= 1) {
            layoutParams.screenBrightness = brightnessFloat;
        }
        activity.getParent().getWindow().setAttributes(layoutParams);

        // The process is killed immediately after the window update, so nothing after this point
        // in the app runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
